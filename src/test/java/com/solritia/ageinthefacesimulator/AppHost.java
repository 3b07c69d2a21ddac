/*
 * Base for the screen tests. start builds MainActivity on Robolectric, and click, touch and
 * closeAd each end by idling the main looper. That way, posted fragment transactions and ad
 * callbacks have run before the next assertion. host runs before every test and puts the statics
 * the app reads back into one known state: media that MediaPlayer can open, sound on, and no Unity
 * ad ready.
 */
package com.solritia.ageinthefacesimulator;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the host does and drives its screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    ActivityController<MainActivity> activity;
    MainActivity main;

    @Before
    public void host() {
        Launcher.hostMedia();
        MainActivity.isSound = true;
        UnityAds.setReady(false);
    }

    void start(boolean granted) {
        if (granted) {
            // Granted before setup, so MainActivity finds both permissions at once; start(false)
            // leaves them out to exercise the request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        main = activity.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    static void touch(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        long now = SystemClock.uptimeMillis();
        // A raw down and up at (0, 0), for views driven by touch events rather than by
        // performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** The person closes the Solritia ad that is shown. */
    void closeAd() {
        main.solritiaADS.dismiss();
        idle();
    }

    Fragment screen() {
        // The fragment currently in the activity's R.id.layout container.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    Fragment tagged(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    SharedPreferences settings() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.APP_PREFERENCES, 0);
    }

    /** Start, with permissions held: the camera screen. */
    void toCamera() {
        start(true);
        click(screen(), R.id.textViewStart);
    }

    /** The result screen, as the end of the scan animation opens it. */
    void toResult() {
        toCamera();
        main.onScanningFragment(1);
        idle();
    }
}
