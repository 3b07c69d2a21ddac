/*
 * Exercises the result screen: the sex line locked behind a dialog and a Unity reward ad, the age
 * taken from a weighted draw, and sharing the screenshot saved at EndFragment.BASE_PATH. Unity
 * readiness is set through UnityAds.setReady. The age test steers the draw by moving Robolectric's
 * clock to a seed it has searched for.
 */
package com.solritia.ageinthefacesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Random;

public class EndFragmentTest extends AppHost {

    private String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void sexIsLockedUntilARewardAdInModeOne() {
        toResult();
        assertTrue(text(R.id.textViewAge).startsWith("Age: "));
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.imageViewLock).getVisibility());

        touch(screen(), R.id.textViewSex);
        click(tagged("dialog_Fragment"), R.id.textViewNO);
        assertNull(tagged("dialog_Fragment"));

        touch(screen(), R.id.textViewSex);
        click(tagged("dialog_Fragment"), R.id.textViewYES);
        // YES with no ad ready only shows the wait toast. The dialog stays, and a tap on its
        // background does not close it either.
        assertEquals(main.getString(R.string.wait), ShadowToast.getTextOfLatestToast());
        click(tagged("dialog_Fragment"), R.id.dialogLayout);
        assertNotNull(tagged("dialog_Fragment"));

        UnityAds.setReady(true);
        click(tagged("dialog_Fragment"), R.id.textViewYES);
        assertNull(tagged("dialog_Fragment"));
        // The unlock is stored under mLock1 only once an ad was ready.
        assertFalse(settings().getBoolean("mLock1", true));

        screen().getView().findViewById(R.id.textViewSex).performClick();
        assertTrue(text(R.id.textViewSex).matches("Sex: (male|female)"));
        assertFalse(screen().getView().findViewById(R.id.textViewSex).isClickable());
    }

    @Test
    public void theBackCameraModeKeepsTheLock() {
        toCamera();
        click(screen(), R.id.textViewSwitch);
        main.onScanningFragment(1);
        idle();
        touch(screen(), R.id.textViewSex);
        UnityAds.setReady(true);
        click(tagged("dialog_Fragment"), R.id.textViewYES);
        assertNull(tagged("dialog_Fragment"));
        // Unlocking in the back camera's mode leaves mLock1 set.
        assertTrue(settings().getBoolean("mLock1", true));
    }

    @Test
    @Config(instrumentedPackages = "com.solritia.ageinthefacesimulator")
    public void ageFollowsEachBranchOfTheWeightedDraw() {
        // Each row gives the lowest and highest value of a draw from 1 to 100, then the youngest
        // and oldest age allowed for it. The widths 40, 20, 20, 10, 5 and 5 add up to 100, so they
        // are the branch weights. A draw of 85, say, falls in row four and must give an age from 3
        // to 6.
        int[][] branches = {{1, 40, 7, 15}, {41, 60, 16, 30}, {61, 80, 31, 50}, {81, 90, 3, 6},
                {91, 95, 51, 90}, {96, 100, 0, 2}};
        toCamera();
        // Frames would move that clock on between the navigation and the new view.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        for (int[] branch : branches) {
            // The draw is seeded with System.currentTimeMillis(), which is Robolectric's uptime
            // clock in the app's classes once Robolectric instruments them.
            long seed = SystemClock.uptimeMillis();
            int rand;
            do {
                // Seeds are tried upward from the current uptime until new
                // Random(seed).nextInt(100) + 1, the draw the test expects the app to make, falls
                // in this row.
                rand = new Random(++seed).nextInt(100) + 1;
            } while (rand < branch[0] || rand > branch[1]);
            // The pre-increment keeps the seed above the current uptime. This advance is therefore
            // at least 1 ms, and the app's next read of the clock equals the seed.
            ShadowSystemClock.advanceBy(Duration.ofMillis(seed - SystemClock.uptimeMillis()));
            main.onScanningFragment(1);
            idle();
            // substring(5) drops the five characters of "Age: ".
            int age = Integer.parseInt(text(R.id.textViewAge).substring(5));
            assertTrue(age + " for " + rand, age >= branch[2] && age <= branch[3]);
        }
    }

    @Test
    public void shareSendsTheScreenshotToAnInstalledAppElseSaysSo() {
        PackageInfo insta = new PackageInfo();
        insta.packageName = "com.instagram.android";
        toResult();
        shadowOf(main.getPackageManager()).installPackage(insta);

        touch(screen(), R.id.imageViewINST);
        File shot = new File(EndFragment.BASE_PATH);
        assertTrue(shot.length() > 0);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(Uri.fromFile(shot), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(main.getString(R.string.share), sent.getStringExtra(Intent.EXTRA_TEXT));

        touch(screen(), R.id.imageViewVK);
        assertEquals(main.getString(R.string.pack), ShadowToast.getTextOfLatestToast());
        // That app is not installed, so only the toast comes and no activity starts.
        assertNull(shadowOf(main).getNextStartedActivity());

        touch(screen(), R.id.imageViewShare);
        sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNull(sent.getPackage());
    }
}
