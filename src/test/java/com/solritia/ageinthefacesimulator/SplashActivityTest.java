/*
 * Checks SplashActivity's two paths, chosen by the accept flag in the mysettings preferences.
 * Without the flag, MainActivity opens at once. With it, the interstitial loads and closes during
 * setup, which opens MainActivity, and the later timer must not open it again.
 */
package com.solritia.ageinthefacesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainAtOnceWhilePolicyNotAccepted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onceAcceptedShowsTheAdThenOpensMainOnlyOnce() {
        // Written before the activity is built, since the splash reads the flag as it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit()
                .putBoolean("accept", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad loaded, showed and closed before the 5 s timer.
        assertTrue(splash.Started);
        assertFalse(splash.mInterstitialAd.isLoaded());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds take the 5 s timer past its time, and it starts no second MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
