/*
 * Shows a splash screen while an interstitial ad loads, then moves on to the next screen. The
 * stored "check" preference picks the target: a value containing "true" opens SimpleTabsActivity,
 * anything else opens NotificationStarter. Navigation happens either from the 5-second timer, when
 * no ad is ready, or from the ad listener once a shown ad is closed, so exactly one of the two
 * paths leaves this screen.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.TutorialActivities.NotificationStarter;

public class Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds before the ad-or-navigate decision.
     */
    private static int TIME_OUT = 5000;
    InterstitialAd mInterstitialAd4;

    private SharedPreferences sharedPref;
    String startingcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        mInterstitialAd4 = new InterstitialAd(this);
        mInterstitialAd4.setAdUnitId(getString(R.string.Interstitial));


        requestNewInterstitial4();

         sharedPref = getSharedPreferences("fbvideocheck", Context.MODE_PRIVATE);
        // A missing preference reads as no match for "true", which sends the user to
        // NotificationStarter.
        startingcheck = sharedPref.getString("check", "");
        // After 5 seconds, a loaded ad is shown and navigation waits for onAdClosed. Otherwise the
        // app moves on at once, unless the user has left the splash screen by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;

                if (mInterstitialAd4.isLoaded()) {
                    mInterstitialAd4.show();

                }else if(startingcheck.contains("true"))
                {
                    Intent i = new Intent(Splash.this, SimpleTabsActivity.class);
                    startActivity(i);
                    finish();
                }
                else{
                    Intent i = new Intent(Splash.this, NotificationStarter.class);
                    startActivity(i);
                    finish();

                }


            }
        }, TIME_OUT);

        // Registered right after scheduling the timer, so the listener is in place long before the
        // timer can show the ad.
        mInterstitialAd4.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad before leaving; the choice of next screen repeats the timer's
                // rule.
                requestNewInterstitial4();
                if(startingcheck.contains("true")) {

                    Intent i = new Intent(Splash.this, SimpleTabsActivity.class);
                    startActivity(i);
                    finish();
                }
                else{
                    Intent i = new Intent(Splash.this, NotificationStarter.class);
                    startActivity(i);
                    finish();

                }
            }

        });

    }


    /**
     * Loading is asynchronous; isLoaded() in the timer reports whether this request finished
     * within the delay.
     */
    private void requestNewInterstitial4() {

        AdRequest adRequest = new AdRequest.Builder()
               .build();

        mInterstitialAd4.loadAd(adRequest);
    }


}
