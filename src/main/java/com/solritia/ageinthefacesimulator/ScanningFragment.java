/*
 * Shows the photo saved at GameFragment.BASE_PATH with a back button and a scan button. Both
 * buttons go through onTouch: a press gives visual feedback, and the release either reports index
 * 0 to the host at once or plays a sound and runs the scanning animation. When that animation
 * ends, index 1 is reported, and MainActivity answers by opening the end screen. The host activity
 * must implement OnSelectedButtonListener, and MainActivity's static SoundPool must already be set
 * up.
 */
package com.solritia.ageinthefacesimulator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

//Фрагмент сканирования лица
public class ScanningFragment extends Fragment implements View.OnTouchListener {
    ImageView imageViewPhoto;
    TextView textViewScan;
    ImageView imageViewBack;
    ImageView imageViewScan;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning, container, false);

        // Records this screen under the name "ScanningScreen" in Firebase Analytics each time the
        // view is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(),
                "ScanningScreen",
                null /* class override */);

        imageViewPhoto = view.findViewById(R.id.imageViewPhoto);// Картинка лица
        textViewScan = view.findViewById(R.id.textViewScan);// Текст кнопки сканировать
        imageViewBack = view.findViewById(R.id.imageViewBack); // Картинка кнопки назад
        imageViewScan = view.findViewById(R.id.imageViewScan); // Картинка сканирования

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font.ttf");
        textViewScan.setTypeface(typeface); // Шрифт кнопки

        // If the file is missing or cannot be read, the IOException is swallowed and the image
        // view keeps whatever the layout gives it.
        try {
            //Установка картинки относительно сохраненного пути в BASE_PATH
            File file = new File(GameFragment.BASE_PATH);
            FileInputStream fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            imageViewPhoto.setImageBitmap(bitmap);
        } catch (IOException e) {
        }

        // Only these two views get the listener; imageViewScan stays hidden until a scan starts.
        textViewScan.setOnTouchListener(this);
        imageViewBack.setOnTouchListener(this);

        return view;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast throws ClassCastException if the hosting activity does not implement the
        // listener.
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();

        // ACTION_MASK strips the pointer index bits, so multi-touch variants still match the plain
        // action codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.imageViewBack:
                        imageViewBack.setAlpha((float) 0.7); // Картинка кнопки назад
                        break;
                    case R.id.textViewScan:
                        textViewScan.setScaleX((float) 1.1);
                        textViewScan.setScaleY((float) 1.1);
                        // The analytics event is logged on the press, before the finger is lifted.
                        mFirebaseAnalytics.logEvent("button_ScanScreen_Scanning", null);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.imageViewBack:
                        listener.onScanningFragment(0);
                        break;
                    case R.id.textViewScan:
                        textViewScan.setScaleX((float) 1.0);
                        textViewScan.setScaleY((float) 1.0);
                        // Reads static fields that MainActivity.onCreate set up, so this works
                        // only while that activity is alive.
                        MainActivity.SP.play(MainActivity.AddSoundID, 1, 1, 0, 0, 1);
                        imageViewScan.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scanning);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Index 1 is reported only after the animation finishes, so the
                                // end screen follows the visible scan.
                                listener.onScanningFragment(1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        imageViewScan.startAnimation(animation);
                        break;
                }
                break;
        }
        // Every event is consumed, because a view that declines ACTION_DOWN does not receive the
        // later ACTION_UP that carries the action.
        return true;
    }

}
