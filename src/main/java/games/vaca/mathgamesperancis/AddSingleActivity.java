/*
 * Runs a one-player addition quiz screen. randomangka builds a sum with one hidden term and places
 * the answer among three distinct wrong values in a random one of four choice views. It then
 * restarts a 60-second countdown through cekwaktu. The four TombolPilih handlers read the tapped
 * view's number back and compare it with angkadicari: a match adds 10 to score, stores a new best
 * through DBScore and calls randomangka again, while a miss restarts the countdown 10 seconds
 * shorter, using the remaining time that each tick writes into countdownPeriod. TombolMenu and
 * TombolStop return to MainActivity and show the interstitial ad on the way out if one is loaded.
 */
package games.vaca.mathgamesperancis;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * A timed addition round. Each question shows four choices. A correct pick adds 10 points and
 * loads a new question, and a wrong pick takes 10 seconds off the clock.
 */
public class AddSingleActivity extends AppCompatActivity
{

    /**
     * A load is requested in onCreate and again each time the ad is closed, through the listener
     * set there.
     */
    private InterstitialAd interstitial;
    TextView Soalnya,Pilihan1,Pilihan2,Pilihan3,Pilihan4,Timernya,Scorenya,BestScorenya;
    /**
     * Replaced on each cekwaktu call. Every path that starts a new countdown cancels the old one
     * first, except the first call from onCreate, when none exists yet.
     */
    CountDownTimer timer;
    /**
     * Milliseconds left on the running countdown. randomangka sets it to 60000 and each tick
     * overwrites it, so a wrong pick subtracts from the time actually remaining rather than from
     * the full minute; between ticks it can lag by up to a second.
     */
    long countdownPeriod;
    /**
     * angka1 and angka2 are the operands and angka3 their sum; angkatanya chooses which of the
     * three is hidden and posisipilihan chooses which choice view holds the answer.
     */
    int angka1,angka2,angka3,angkatanya,posisipilihan;
    /**
     * Exactly one of these equals angkadicari, and the other three differ from it and from each
     * other.
     */
    int pilihan1,pilihan2,pilihan3,pilihan4;
    /**
     * Both operands are drawn from [min, max], so with 0 and 100 the sum runs from 0 to 200.
     */
    int angkadicari, min=0, max=100;
    /**
     * bestscore is read from DBScore under "Addition" and written back each time score goes
     * above it.
     */
    long score,bestscore;

    /**
     * The views and bestscore must be set before randomangka runs, since it writes to every label
     * and starts the first countdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_single);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(AddSingleActivity.this);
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

        Soalnya = findViewById(R.id.soaltambah);

        Pilihan1 = findViewById(R.id.pilih1);
        Pilihan2 = findViewById(R.id.pilih2);
        Pilihan3 = findViewById(R.id.pilih3);
        Pilihan4 = findViewById(R.id.pilih4);

        Timernya = findViewById(R.id.timernya);
        Scorenya = findViewById(R.id.scorenya);
        BestScorenya = findViewById(R.id.bestscorenya);

        // The round score starts at 0 each time the screen opens; only bestscore carries over
        // between visits.
        score=0;

        DBScore dbScoreAdd = new DBScore(AddSingleActivity.this);
        bestscore=dbScoreAdd.getScore("Addition");

        // The timer label stays unclickable until onFinish enables it.
        Timernya.setClickable(false);

        randomangka();
    }

    /**
     * timer is set here because onCreate always calls randomangka, which starts one; cancelling
     * stops ticks from writing to the views of a finished screen.
     */
    @Override
    protected void onDestroy()
    {
        timer.cancel();
        super.onDestroy();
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
        // An ad is shown only if its load has completed; otherwise the exit goes ahead with no ad.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Builds one question and restarts the clock at a full 60 seconds. It runs at start and after
     * each correct pick, so every correct answer refills the time.
     */
    public void randomangka()
    {
        String soal;

        // nextInt(101) yields 0..100, then min is added, so each operand lies in [min, max].
        angka1 = new Random().nextInt((max - min) + 1) + min;

        angka2 = new Random().nextInt((max - min) + 1) + min;

        // Yields 0, 1 or 2. 1 hides the first operand, 2 hides the second, and 0 (the else branch)
        // hides the sum, so each case comes up a third of the time.
        angkatanya = new Random().nextInt(3);

        // Example: angka1 30, angka2 75 and angkatanya 1 display "? + 75 = 105", with angkadicari
        // 30.
        angka3 = angka1 + angka2;

        if (angkatanya ==1)
        {
            soal = "? + "+String.valueOf(angka2)+ " = " + String.valueOf(angka3);
            angkadicari = angka1;
        }
        else if (angkatanya ==2)
        {
            soal = String.valueOf(angka1) +" + ? = "+ String.valueOf(angka3);
            angkadicari = angka2;
        }
        else
        {
            soal= String.valueOf(angka1)+" + "+String.valueOf(angka2)+ " = ?";
            angkadicari = angka3;
        }

        Soalnya.setText(soal);

        // nextInt(4) yields 0..3. Values 1, 2 and 3 put the answer in that choice, and 0 falls to
        // the else branch, which puts it in choice 4, so each slot gets a quarter of questions.
        posisipilihan = new Random().nextInt(4);

        // Each branch places the answer and then draws the other three with angkapilihan. The
        // while loops redraw a value until it differs from those already drawn; this ends because
        // 25 wrong values are possible and at most two are taken.
        if (posisipilihan == 1)
        {
            pilihan1=angkadicari;

            pilihan2 = angkapilihan(angkadicari);

            pilihan3 = angkapilihan (angkadicari);

            while (pilihan2 == pilihan3)
            {
                pilihan3=angkapilihan(angkadicari);

            }


            pilihan4 = angkapilihan(angkadicari);

            while (pilihan2 == pilihan4 || pilihan3 == pilihan4)
            {
                pilihan4 = angkapilihan(angkadicari);
            }
        }
        else if (posisipilihan == 2)
        {
            pilihan2 = angkadicari;

            pilihan1 = angkapilihan(angkadicari);

            pilihan3 = angkapilihan (angkadicari);

            while (pilihan1 == pilihan3)
            {
                pilihan3=angkapilihan(angkadicari);

            }


            pilihan4 = angkapilihan(angkadicari);

            while (pilihan1 == pilihan4 || pilihan3 == pilihan4)
            {
                pilihan4 = angkapilihan(angkadicari);
            }
        }
        else if (posisipilihan == 3)
        {
            pilihan3 = angkadicari;

            pilihan1 = angkapilihan(angkadicari);

            pilihan2 = angkapilihan (angkadicari);

            while (pilihan1 == pilihan2)
            {
                pilihan2=angkapilihan(angkadicari);

            }


            pilihan4 = angkapilihan(angkadicari);

            while (pilihan1 == pilihan4 || pilihan2 == pilihan4)
            {
                pilihan4 = angkapilihan(angkadicari);
            }
        }
        else
        {
            pilihan4 = angkadicari;

            pilihan1 = angkapilihan(angkadicari);

            pilihan2 = angkapilihan (angkadicari);

            while (pilihan1 == pilihan2)
            {
                pilihan2=angkapilihan(angkadicari);

            }

            pilihan3 = angkapilihan(angkadicari);

            while (pilihan1 == pilihan3 || pilihan2 == pilihan3)
            {
                pilihan3=angkapilihan(angkadicari);
            }

        }

        Pilihan1.setText(String.valueOf(pilihan1));
        Pilihan2.setText(String.valueOf(pilihan2));
        Pilihan3.setText(String.valueOf(pilihan3));
        Pilihan4.setText(String.valueOf(pilihan4));

        // Each new question gets the full minute regardless of how much time was left.
        countdownPeriod = 60000;

        cekwaktu(countdownPeriod);

        Scorenya.setText("Ton score: "+String.valueOf(score));
        BestScorenya.setText("Meilleur score: "+String.valueOf(bestscore));
    }

    // Random wrong answer between angka-5 and angka+20, never angka itself
    private int angkapilihan (int angka)
    {

        // hasil starts equal to angka so the loop body runs at least once.
        int hasil=angka;

        while (hasil==angka)
        {
            Random angkarandom = new Random();

            int minimum = angka-5;

            // The bound is (angka+20 - (angka-5)) + 1 = 26 values, and rejecting angka leaves 25.
            // For 30 + 75 = 105 the wrong choices fall in 100..125.
            hasil = angkarandom.nextInt((angka+20-minimum)+1)+minimum;
        }

        return hasil;
    }

    /**
     * Starts a countdown of the given length that ticks once a second. The parameter shadows the
     * field, so the tick writes through AddSingleActivity.this to keep the field current.
     */
    private void cekwaktu(final long countdownPeriod)
    {
        timer = new CountDownTimer(countdownPeriod,1000)
        {
            public void onTick(long millisUntilFinished)
            {
                // Integer division shows whole seconds, truncated: 42999 ms reads 42.
                Timernya.setText("Temps restant: "+millisUntilFinished/1000);
                AddSingleActivity.this.countdownPeriod=millisUntilFinished;
            }

            public void onFinish()
            {
                // Disables the four choices so no answer can score after time runs out, and makes
                // the timer label clickable.
                Timernya.setText("Le temps est écoulé. << Cliquez ici >>");
                Timernya.setClickable(true);
                Pilihan1.setClickable(false);
                Pilihan2.setClickable(false);
                Pilihan3.setClickable(false);
                Pilihan4.setClickable(false);
            }
        }.start();
    }

    /**
     * Parses the view's text, which randomangka wrote with String.valueOf, so parseInt receives a
     * plain integer; wrong choices can be as low as -5.
     */
    public void TombolPilih1(View view)
    {
        int angkadipilih1 = Integer.parseInt(Pilihan1.getText().toString());

        if (angkadipilih1 == angkadicari)
        {
            // Cancels before randomangka starts a fresh countdown, so two timers never run at
            // once.
            timer.cancel();
            score=score+10;


            // Once the record is passed, every further correct pick writes the new best again.
            if (score>bestscore)
            {
                bestscore=score;

                DBScore dbScoreAdd = new DBScore(AddSingleActivity.this);
                dbScoreAdd.updateScore("Addition",bestscore);
            }

            Scorenya.setText("Ton score: "+String.valueOf(score));
            BestScorenya.setText("Meilleur score: "+String.valueOf(bestscore));

            randomangka();

        }
        else
        {
            timer.cancel();
            // Example: with 42000 ms left, the countdown restarts at 32000. With 10000 ms or less
            // left, the period is zero or negative and CountDownTimer finishes at once.
            cekwaktu(countdownPeriod-10000);
            Toast toast = Toast.makeText(getApplicationContext(), "Réessayer", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Same handling as TombolPilih1, for the second choice view.
     */
    public void TombolPilih2(View view)
    {
        int angkadipilih2 = Integer.parseInt( Pilihan2.getText().toString());

        if (angkadipilih2 == angkadicari)
        {
            timer.cancel();
            score=score+10;


            if (score>bestscore)
            {
                bestscore=score;

                DBScore dbScoreAdd = new DBScore(AddSingleActivity.this);
                dbScoreAdd.updateScore("Addition",bestscore);
            }

            Scorenya.setText("Ton score: "+String.valueOf(score));
            BestScorenya.setText("Meilleur score: "+String.valueOf(bestscore));

            randomangka();

        }
        else
        {
            timer.cancel();
            cekwaktu(countdownPeriod-10000);
            Toast toast = Toast.makeText(getApplicationContext(), "Réessayer", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Same handling as TombolPilih1, for the third choice view.
     */
    public void TombolPilih3(View view)
    {
        int angkadipilih3 = Integer.parseInt(Pilihan3.getText().toString());

        if (angkadipilih3 == angkadicari)
        {
            timer.cancel();
            score=score+10;


            if (score>bestscore)
            {
                bestscore=score;

                DBScore dbScoreAdd = new DBScore(AddSingleActivity.this);
                dbScoreAdd.updateScore("Addition",bestscore);
            }

            Scorenya.setText("Ton score: "+String.valueOf(score));
            BestScorenya.setText("Meilleur score: "+String.valueOf(bestscore));

            randomangka();

        }
        else
        {
            timer.cancel();
            cekwaktu(countdownPeriod-10000);
            Toast toast = Toast.makeText(getApplicationContext(), "Réessayer", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Same handling as TombolPilih1, for the fourth choice view.
     */
    public void TombolPilih4(View view)
    {
        int angkadipilih4 = Integer.parseInt(Pilihan4.getText().toString() );

        if (angkadipilih4 == angkadicari)
        {
            timer.cancel();
            score=score+10;


            if (score>bestscore)
            {
                bestscore=score;

                DBScore dbScoreAdd = new DBScore(AddSingleActivity.this);
                dbScoreAdd.updateScore("Addition",bestscore);
            }

            Scorenya.setText("Ton score: "+String.valueOf(score));
            BestScorenya.setText("Meilleur score: "+String.valueOf(bestscore));

            randomangka();

        }
        else
        {
            timer.cancel();
            cekwaktu(countdownPeriod-10000);
            Toast toast = Toast.makeText(getApplicationContext(), "Réessayer", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * The menu is started before the ad is shown. finish then closes this screen, and its
     * onDestroy cancels the running countdown.
     */
    public void TombolMenu (View view)
    {
        Intent mainactivity = new Intent(AddSingleActivity.this, MainActivity.class);

        startActivity(mainactivity);

        displayInterstitial();

        finish();
    }

    /**
     * Behaves exactly like TombolMenu.
     */
    public void TombolStop (View view)
    {
        Intent mainactivity = new Intent(AddSingleActivity.this,MainActivity.class);

        startActivity(mainactivity);

        displayInterstitial();

        finish();
    }
}
