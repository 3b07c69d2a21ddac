// Stand-in for the maker's privacy-policy library: a short policy text and an Accept button.
// Accept tells the listener and is kept in the library's own preferences, so once accepted the
// fragment removes itself at once.
package com.solritia.privacypolicylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyPoliceFragment extends Fragment {
    private OnPrivacy listener;

    public void initializeOnAcceptListener(OnPrivacy listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences preferences =
                getContext().getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("accepted", false)) {
            close();
            return null;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.argb(204, 0, 0, 0));
        layout.setClickable(true);
        TextView text = new TextView(getContext());
        text.setText("Privacy policy: this app uses the camera for your photo and shows ads.");
        text.setTextColor(Color.WHITE);
        text.setPadding(32, 32, 32, 32);
        layout.addView(text);
        Button accept = new Button(getContext());
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.edit().putBoolean("accepted", true).apply();
                listener.OnAccept();
                close();
            }
        });
        layout.addView(accept);
        return layout;
    }

    private void close() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
