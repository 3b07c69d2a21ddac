// Stand-in for the maker's privacy-policy library: the listener of PrivacyPoliceFragment.
package com.solritia.privacypolicylibrary;

public interface OnPrivacy {
    void OnAccept();
}
