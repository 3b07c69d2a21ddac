// Stand-in for Unity Ads: not the real SDK. A reward ad unlocks content, so none is ever ready
// here; only a test's own call to setReady may make one ready.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    private static boolean initialized;
    private static boolean ready;

    public static void initialize(Activity activity, String gameId, Object listener) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    /** For tests only. */
    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    /**
     * Only logs, unlike real Unity Ads, which plays an ad and reports its end to the listener
     * given to initialize; this stub drops that listener.
     */
    public static void show(Activity activity) {
        Log.i("UnityAds", "placeholder reward ad");
    }
}
