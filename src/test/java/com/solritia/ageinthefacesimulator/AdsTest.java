/*
 * Checks how MainActivity spaces its full-screen ads between navigations, through its countADS and
 * ads counters, its solritiaADS dialog and the private mInterstitialAd read by reflection. The
 * InterstitialAd these tests run with loads on the next looper turn and closes as soon as it is
 * shown. A navigation held back by an ad therefore completes on the following idle(). The last
 * tests cover the icon ad on the start screen and the rating counter stored under
 * mCountShowRaiting.
 */
package com.solritia.ageinthefacesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class AdsTest extends AppHost {

    /**
     * Read by name, so renaming the field in MainActivity fails here at run time, not at compile
     * time.
     */
    private InterstitialAd admob() {
        return ReflectionHelpers.getField(main, "mInterstitialAd");
    }

    @Test
    public void everyThirdNavigationShowsAnAdByTurnsAndNavigatesWhenItCloses() {
        toCamera();
        assertTrue(screen() instanceof GameFragment);
        // Start and the camera leave the counter at 2, so the back click is the third navigation
        // and brings an ad.
        assertEquals(2, main.countADS);

        click(screen(), R.id.textViewBack);
        assertTrue(main.solritiaADS.isAdded());
        // The screen stays on the camera while the ad is up; the navigation waits for closeAd.
        assertTrue(screen() instanceof GameFragment);
        assertEquals(0, main.countADS);
        closeAd();
        assertTrue(screen() instanceof StartFragment);

        main.countADS = 2;
        main.showADS("startFragment");
        // With the counter forced to 2, this call is the third. The interstitial was loaded, so
        // show() cleared its flag and posted its close.
        assertFalse(admob().isLoaded());
        assertTrue(screen() instanceof StartFragment);
        idle();
        assertTrue(screen() instanceof GameFragment);
        // After the close the turn has moved on to 3, and a new interstitial load has completed on
        // the same idle.
        assertEquals(3, main.ads);
        assertTrue(admob().isLoaded());
    }

    @Test
    public void theOtherNetworkStandsInWithoutTakingTheTurn() {
        start(true);
        main.ads = 2;
        main.countADS = 2;
        // A newly made InterstitialAd has never loaded, so it cannot be shown, and the Solritia ad
        // takes its place.
        ReflectionHelpers.setField(main, "mInterstitialAd", new InterstitialAd(main));
        main.showADS("startFragment");
        idle();
        assertTrue(main.solritiaADS.isAdded());
        assertEquals(2, main.ads);
        closeAd();
        assertTrue(screen() instanceof GameFragment);
    }

    @Test
    public void photoAfterTwoNavigationsShowsTheInterstitialFirst() {
        toCamera();
        click(screen(), R.id.textViewPhoto);
        assertEquals(0, main.countADS);
        assertTrue(screen() instanceof ScanningFragment);
    }

    @Test
    public void iconAdAppearsOnceLoadedAndOpensWhenTapped() {
        start(true);
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        ImageView icon = screen().getView().findViewById(R.id.imageViewIconAD);
        assertNotNull(icon.getDrawable());
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.textAD).getVisibility());
        click(screen(), R.id.imageViewIconAD);
        assertTrue(MainActivity.solritiaIcon.isAdded());

        // Closed, the icon ad is not loaded again: each resume polls for it, then the start
        // screen goes with the activity and a new activity loads a new icon.
        MainActivity.solritiaIcon.dismiss();
        activity.pause().resume().pause().resume().pause().stop().destroy();
        start(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((ImageView) screen().getView().findViewById(R.id.imageViewIconAD)).getDrawable());
    }

    @Test
    public void ratingPromptComesWithTheResultAfterMoreThanFourNavigations() {
        settings().edit().putInt("mCountShowRaiting", 3).commit();
        toCamera();
        main.onScanningFragment(1);
        idle();
        assertNull(tagged("dialog_RaitingFragment"));

        main.showGoogleADS("selectedFragment");
        // The count has climbed from the stored 3 to 5, so the next result screen shows the prompt
        // and resets the count to 0.
        assertEquals(5, settings().getInt("mCountShowRaiting", 0));
        main.onScanningFragment(1);
        idle();
        assertNotNull(tagged("dialog_RaitingFragment"));
        assertEquals(0, settings().getInt("mCountShowRaiting", 0));
    }

    @Test
    public void aStoppedRatingPromptIsNeitherCountedNorShown() {
        settings().edit().putInt("mCountShowRaiting", -1).commit();
        toCamera();
        main.onScanningFragment(1);
        idle();
        assertEquals(-1, settings().getInt("mCountShowRaiting", 0));
        assertNull(tagged("dialog_RaitingFragment"));
    }
}
