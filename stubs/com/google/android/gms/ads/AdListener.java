// Stand-in for Google Mobile Ads' AdListener: not the real SDK, only the callbacks this app uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
