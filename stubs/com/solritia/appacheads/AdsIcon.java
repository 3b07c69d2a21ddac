// Stand-in for the maker's ad library: an icon ad, loaded and shown like AdsDialog; its image is
// a plain solid square made in code.
package com.solritia.appacheads;

import android.graphics.Bitmap;
import android.graphics.Color;

public class AdsIcon extends AdsDialog {
    public Bitmap getImage() {
        Bitmap image = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(255, 112, 67));
        return image;
    }
}
