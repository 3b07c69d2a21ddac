/*
 * Callbacks that the screens use to report button presses by index to their host; MainActivity
 * implements them and decides what each index does.
 */
package com.solritia.ageinthefacesimulator;

public interface OnSelectedButtonListener {
    void onStartFragmentSelected (int buttonIndex);
    void onEndClickButton (int buttonIndex);
    void onScanningFragment(int buttonIndex);
    void onGameFragment(int buttonIndex);
    void onDialogSelected(int buttonIndex);
    void onDialogRatingSelected(int buttonIndex);

}
