/*
 * Exercises the start screen: the privacy dialog and its stored accept flag, the permission gate
 * on Start, the more-games and store links, the sound toggle and the rating dialog. The rating
 * outcome is kept under mCountShowRaiting, where 0 lets the prompt come back and -1 stops it;
 * AdsTest reads the same key.
 */
package com.solritia.ageinthefacesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class StartFragmentTest extends AppHost {

    @Test
    public void privacyPolicyAcceptedIsStoredAndNotAskedAgain() {
        start(true);
        Fragment privacy = tagged("privacy_fragment");
        assertTrue(privacy.isVisible());
        assertNotNull(screen().getView().findViewById(R.id.imageViewStar1).getAnimation());

        ((ViewGroup) privacy.getView()).getChildAt(1).performClick();
        idle();
        assertTrue(settings().getBoolean("accept", false));
        assertNull(tagged("privacy_fragment"));

        click(screen(), R.id.textViewStart);
        // Back from the camera is the third navigation and brings an ad, so closeAd must run
        // before the start screen returns.
        click(screen(), R.id.textViewBack);
        closeAd();
        assertTrue(screen() instanceof StartFragment);
        assertNull(tagged("privacy_fragment"));
    }

    @Test
    public void startAsksForPermissionsUntilBothAreGranted() {
        start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        assertEquals("android.permission.CAMERA", asked[0]);

        // Request code 10, with 0 (granted) for the camera and -1 (denied) for storage. With one
        // refused, Start asks again and stays put.
        main.onRequestPermissionsResult(10, asked, new int[]{0, -1});
        click(screen(), R.id.textViewStart);
        assertNotSame(request, shadowOf(main).getLastRequestedPermission());
        assertTrue(screen() instanceof StartFragment);

        main.onRequestPermissionsResult(10, asked, new int[]{0, 0});
        click(screen(), R.id.textViewStart);
        assertTrue(screen() instanceof GameFragment);
    }

    @Test
    public void moreGamesOpensTheDevelopersStorePage() {
        start(true);
        click(screen(), R.id.textViewMoreGames);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("store/apps/dev?id="));
    }

    @Test
    public void soundIconMutesAndUnmutesTheMusic() {
        start(true);
        // The private music player, read by name.
        MediaPlayer music = ReflectionHelpers.getField(main, "mediaPlayer");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());

        touch(screen(), R.id.imageViewSound);
        // Muting clears the static isSound, which AppHost sets back to true before every test.
        assertFalse(MainActivity.isSound);
        assertFalse(music.isPlaying());
        ImageView icon = screen().getView().findViewById(R.id.imageViewSound);
        assertEquals(R.drawable.btn_sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(MainActivity.SP).wasResourcePlayed(R.raw.hit));

        touch(screen(), R.id.imageViewSound);
        assertTrue(MainActivity.isSound);
        assertTrue(music.isPlaying());
        assertEquals(R.drawable.btn_sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lowRatingAsksWhyAndYesStopsThePrompt() {
        start(true);
        click(screen(), R.id.textViewRating);
        Fragment rating = tagged("dialog_RaitingFragment");
        touch(rating, R.id.imageViewStar2);
        View view = rating.getView();
        // A low star hides the stars and shows the text field asking why.
        assertEquals(View.GONE, view.findViewById(R.id.Stars).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.editText).getVisibility());

        click(rating, R.id.textViewYES);
        // YES stores -1, so the prompt is not shown again.
        assertEquals(-1, settings().getInt("mCountShowRaiting", 0));
        assertNull(tagged("dialog_RaitingFragment"));
    }

    @Test
    public void highRatingOpensTheStorePage() {
        start(true);
        click(screen(), R.id.textViewRating);
        touch(tagged("dialog_RaitingFragment"), R.id.imageViewStar4);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        // A high star opens the store page and also stores -1.
        assertEquals(-1, settings().getInt("mCountShowRaiting", 0));
        assertNull(tagged("dialog_RaitingFragment"));
    }

    @Test
    public void remindAndBackgroundCloseTheRatingAndNoStopsIt() {
        start(true);
        // REMIND and the background tap each close the dialog and leave the count at 0, which the
        // next round checks; only NO stores -1.
        for (int id : new int[]{R.id.textViewREMIND, R.id.dialogLayout, R.id.textViewNO}) {
            assertEquals(0, settings().getInt("mCountShowRaiting", 0));
            click(screen(), R.id.textViewRating);
            click(tagged("dialog_RaitingFragment"), id);
            assertNull(tagged("dialog_RaitingFragment"));
        }
        assertEquals(-1, settings().getInt("mCountShowRaiting", 0));
    }
}
