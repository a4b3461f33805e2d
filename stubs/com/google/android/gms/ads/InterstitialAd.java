// Stand-in for the Google Mobile Ads service, which is not served here. With no network, loadAd
// marks the ad loaded at once; show() clears that and reports it closed, as if the user closed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        loaded = false;
        if (listener != null)
        {
            listener.onAdClosed();
        }
    }
}
