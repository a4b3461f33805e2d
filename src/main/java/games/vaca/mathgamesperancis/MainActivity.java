/*
 * Serves as the start menu. When created, it loads a banner ad and an interstitial ad. Each of its
 * four button handlers opens one single-player game screen for addition, subtraction,
 * multiplication or division. The interstitial listener requests a new ad every time one is
 * closed, so an ad can be ready for the next display.
 */
package games.vaca.mathgamesperancis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity
{
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is kept in a field so the listener and displayInterstitial reach the
        // same instance after onCreate returns.
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        // Runs right after the load request, and show() happens only if isLoaded() already reports
        // true; otherwise nothing is displayed.
        displayInterstitial();
    }

    private void requestNewInterstitial()
    {
        interstitial.loadAd(getAdRequest());
    }

    public AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    public void displayInterstitial()
    {
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    /**
     * Public and taking a View, the signature Android uses for click handlers bound from a layout;
     * the view argument is never read here or in the other three handlers.
     */
    public void TombolAdd(View view)
    {
        Intent singleaddactivity = new Intent(MainActivity.this, AddSingleActivity.class);
        startActivity(singleaddactivity);
    }

    public void TombolSubtract(View view)
    {
        Intent singlesubtractactivity = new Intent(MainActivity.this, SubtractSingleActivity.class);
        startActivity(singlesubtractactivity);
    }

    public void TombolMultiply(View view)
    {
        Intent singlemultiplyactivity = new Intent(MainActivity.this, MultiplySingleActivity.class);
        startActivity(singlemultiplyactivity);
    }

    public void TombolDivide(View view)
    {
        Intent singledivideactivity = new Intent(MainActivity.this, DivideSingleActivity.class);
        startActivity(singledivideactivity);
    }
}
