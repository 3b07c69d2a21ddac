// Stand-in for Google Mobile Ads' banner AdView: no network; once loaded it shows a plain
// placeholder bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posts fixed placeholder text; the SDK's AdView fetches a banner instead.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                setTextColor(Color.BLACK);
                setGravity(Gravity.CENTER);
                setText("Ad banner");
            }
        });
    }
}
