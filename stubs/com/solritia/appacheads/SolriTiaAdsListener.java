// Stand-in for the maker's ad library: the listener of AdsDialog.
package com.solritia.appacheads;

public interface SolriTiaAdsListener {
    void onAdLoaded();

    void onFailed();

    void onAdClosed();
}
