/*
 * Builds the start screen, wires its buttons and a sound toggle to the hosting activity, and swaps
 * in a promotional icon once MainActivity reports it loaded. Each user action becomes an integer
 * code passed to onStartFragmentSelected, so the hosting activity must implement
 * OnSelectedButtonListener or the casts fail. Each tap also logs a named Firebase Analytics event,
 * and the screen itself is reported as "StartScreen". Icon polling is restarted in onResume and
 * cancelled in onDestroy through the shared handler and run fields.
 */
package com.solritia.ageinthefacesimulator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class StartFragment extends Fragment implements View.OnClickListener{

    private ImageView imageViewIconAD;
    private TextView textAD;
    /**
     * Current polling task, kept so that the next iconInitialize call or onDestroy can remove it
     * from handler.
     */
    private Runnable run;
    private Handler handler;
    private FirebaseAnalytics mFirebaseAnalytics;

    ImageView imageViewSound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_start, container,
                false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen( getActivity(), "StartScreen", null);

        TextView buttonStart = rootView.findViewById(R.id.textViewStart);
        TextView buttonMoreGames = rootView.findViewById(R.id.textViewMoreGames);
        TextView textViewRating = rootView.findViewById(R.id.textViewRating);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"font.ttf");
        buttonStart.setTypeface(tf);
        buttonMoreGames.setTypeface(tf);
        textViewRating.setTypeface(tf);

        ImageView imageViewStar1 = rootView.findViewById(R.id.imageViewStar1);
        ImageView imageViewStar2 = rootView.findViewById(R.id.imageViewStar2);

        imageViewSound = rootView.findViewById(R.id.imageViewSound);

        buttonStart.setOnClickListener(this);
        buttonMoreGames.setOnClickListener(this);
        textViewRating.setOnClickListener(this);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
        buttonStart.startAnimation(animation);

        Animation animationStar = AnimationUtils.loadAnimation(getContext(), R.anim.stars);
        imageViewStar1.startAnimation(animationStar);
        imageViewStar2.startAnimation(animationStar);
        // The first image follows the shared MainActivity.isSound flag.
        if(MainActivity.isSound){
            imageViewSound.setImageResource(R.drawable.btn_sound_on);
        }else{
            imageViewSound.setImageResource(R.drawable.btn_sound_off);
        }

        imageViewSound.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The press is handled here rather than through onClick. On ACTION_DOWN the button
                // grows to 110% and the tap is logged; on ACTION_UP the scale is restored and the
                // toggle runs.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageViewSound.setScaleX((float)1.1);
                        imageViewSound.setScaleY((float)1.1);
                        mFirebaseAnalytics.logEvent("button_Startscreen_Sound", null);
                        break;
                    case MotionEvent.ACTION_UP:
                        imageViewSound.setScaleX((float)1.0);
                        imageViewSound.setScaleY((float)1.0);

                        // The image is set to the opposite of the flag as read here, before the
                        // activity is sent code 101.
                        if(MainActivity.isSound){
                            imageViewSound.setImageResource(R.drawable.btn_sound_off);
                        }else{
                            imageViewSound.setImageResource(R.drawable.btn_sound_on);
                        }

                        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
                        listener.onStartFragmentSelected(101);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                // Returning true for ACTION_DOWN consumes the gesture, which is what lets the
                // later ACTION_UP reach this listener.
                return true;
            }
        });

        imageViewIconAD = rootView.findViewById(R.id.imageViewIconAD);
        imageViewIconAD.setOnClickListener(this);
        textAD = rootView.findViewById(R.id.textAD);

        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
        imageViewIconAD.startAnimation(animation1);

        // Code 4 is sent on every view creation, apart from any tap.
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onStartFragmentSelected(4);

        return rootView;
    }

    private void iconInitialize(){
        if(handler != null ){handler.removeCallbacks(run);}
        // Polls MainActivity.solritiaIcon every 500 ms until it is loaded. After that it stops
        // rescheduling, even if getImage() returns null.
        run = new Runnable(){
            public void run(){
                if(MainActivity.solritiaIcon.isLoaded()){
                    MainActivity.iconImage = MainActivity.solritiaIcon.getImage();
                    if (MainActivity.iconImage != null) {
                        // Sizes the icon from the screen. Width is a tenth of the screen width;
                        // height is six hundredths of the screen height, with the division done
                        // first. On a 1080x1920 screen that gives 108 by 19*6 = 114 pixels.
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        DisplayMetrics metricsB = new DisplayMetrics();
                        display.getMetrics(metricsB);

                        imageViewIconAD.getLayoutParams().width=metricsB.widthPixels/10;
                        imageViewIconAD.getLayoutParams().height=(metricsB.heightPixels/100)*6;
                        imageViewIconAD.requestLayout();

                        imageViewIconAD.setImageBitmap(MainActivity.iconImage);

                        textAD.setVisibility(View.VISIBLE);
                        // The label gets the same width as the icon.
                        textAD.getLayoutParams().width = metricsB.widthPixels/10;

                        imageViewIconAD.requestLayout();
                    }
                }else{
                    // poll again until the icon has loaded
                    handler.postDelayed(this,500);
                }

            };
        };
        // Runs on every onResume and replaces both handler and run, once the earlier run is
        // removed. Polling restarts from scratch each time the fragment resumes.
        handler = new Handler();
        handler.post(run);
    }

    @Override
    public void onResume() {
        super.onResume();
        iconInitialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so the runnable no longer reaches getActivity() or the views
        // after the fragment is destroyed.
        if(handler != null ){handler.removeCallbacks(run);}
    }

    @Override
    public void onClick(View v) {
        // An id with no match yields -1, which is still forwarded to the activity.
        int buttonIndex = translateIdToIndex(v.getId());
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onStartFragmentSelected(buttonIndex);
    }

    /**
     * Maps view ids to codes: start is 1, more games 2, rating 3 and the promotional icon 5. Codes
     * 4 and 101 are sent from elsewhere in this class. Logs the matching analytics event as it
     * maps.
     */
    int translateIdToIndex(int id) {
        int buttonIndex = -1;
        switch (id) {
            case R.id.textViewStart:
                buttonIndex = 1;
                mFirebaseAnalytics.logEvent("button_Startscreen_Start", null);
                break;
            case R.id.textViewMoreGames:
                buttonIndex = 2;
                mFirebaseAnalytics.logEvent("button_Startscreen_MoreGames", null);
                break;
            case R.id.textViewRating:
                buttonIndex = 3;
                mFirebaseAnalytics.logEvent("button_Startscreen_Rating", null);
                break;
            case R.id.imageViewIconAD:
                buttonIndex = 5;
                mFirebaseAnalytics.logEvent("НашаРекламаНаСтарте", null);
                break;
        }
        return buttonIndex;
    }
}
