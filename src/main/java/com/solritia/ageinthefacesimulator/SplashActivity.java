/*
 * Shows a full-screen splash which, once the user has accepted the privacy terms, races an
 * interstitial ad against a 5-second timer before opening MainActivity. The acceptance flag is
 * read from the private "mysettings" preferences. Without it the activity moves on at once. The
 * Started field is shared by the ad-load callback and the delayed runnable, so whichever fires
 * first takes the transition. An ad that loads in time is shown and closing it opens MainActivity;
 * otherwise the timer opens it and a late ad is never shown.
 */
package com.solritia.ageinthefacesimulator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    /**
     * Set by whichever of onAdLoaded or the timeout runnable runs first; the other one then finds
     * it true and does nothing.
     */
    boolean Started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        Log.i("3201",""+GetPrivacyPolitycsApplied());
        // Ads are requested only after acceptance, and a missing key counts as not accepted.
        if(GetPrivacyPolitycsApplied()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.ID_DEVICE))
                    .addTestDevice(getString(R.string.ID_DEVICE1))
                    .addTestDevice(getString(R.string.ID_DEVICE2))
                    .addTestDevice(getString(R.string.ID_DEVICE3))
                    .addTestDevice(getString(R.string.ID_DEVICE4))
                    .addTestDevice(getString(R.string.ID_DEVICE5))
                    .addTestDevice(getString(R.string.ID_DEVICE6))
                    .build();

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // If the timer has already opened MainActivity, a late ad is dropped here
                    // instead of being shown over it.
                    if (!Started) {
                        Started = true;
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Reached only for an ad shown from onAdLoaded, which means the timer skipped
                    // its own start.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            Handler DelayedStart = new Handler();
            Runnable startRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!Started) {
                        Started = true;
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            };
            //задержка запуска
            DelayedStart.postDelayed(startRunnable, 5000);

        }else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean GetPrivacyPolitycsApplied() {
        SharedPreferences sharedPreferences = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Defaults to false, so a first launch with no stored choice skips the ad path.
        return sharedPreferences.getBoolean("accept", false);
    }

}
