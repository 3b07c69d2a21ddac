/*
 * Shows the result screen: the picture stored at GameFragment.BASE_PATH, a weighted random age,
 * and a sex line revealed on tap, plus a back button and four share buttons. A share button dims
 * and logs an analytics event when pressed. On release it sets index, renders layoutResult to a
 * JPEG at BASE_PATH and passes index to the activity through onEndClickButton. The mLock flag, set
 * through setLock, decides whether the lock image shows in onResume and whether tapping the sex
 * line reports 5 instead of revealing a value. The hosting activity must implement
 * OnSelectedButtonListener.
 */
package com.solritia.ageinthefacesimulator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class EndFragment extends Fragment implements View.OnTouchListener{
    ImageView imageViewResult;
    ImageView imageViewVK;
    ImageView imageViewInsta;
    ImageView imageViewSave;
    ImageView imageViewShare;
    ImageView imageViewBack;
    RelativeLayout layoutResult;
    ImageView imageViewLock;
    TextView textViewAge;
    TextView textViewSex;
    /**
     * Code of the last released share button: imageViewINST 1, imageViewVK 2, imageViewSave 3,
     * imageViewShare 4. It starts at 0, the same value the back button sends.
     */
    private int index=0;
    /**
     * Computed once when the class loads. Each screenshot is written to this path, replacing the
     * previous one.
     */
    public static final String BASE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/AnimalSimulator/res2.jpg";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read when the sex line is tapped and in onResume. A change made while the fragment is
     * resumed shows on the lock image only after the next onResume.
     */
    private boolean mLock;
    public void setLock(boolean mLock) {
        this.mLock = mLock;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_end, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "EndScreen", null);

        imageViewResult = rootView.findViewById(R.id.imageViewResult);
        imageViewVK = rootView.findViewById(R.id.imageViewVK);
        imageViewLock=rootView.findViewById(R.id.imageViewLock);
        textViewAge=rootView.findViewById(R.id.textViewAge);
        textViewAge.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"font.ttf"));
        textViewSex=rootView.findViewById(R.id.textViewSex);
        textViewSex.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"font.ttf"));
        imageViewSave = rootView.findViewById(R.id.imageViewSave);
        imageViewInsta = rootView.findViewById(R.id.imageViewINST);
        imageViewShare = rootView.findViewById(R.id.imageViewShare);
        imageViewBack = rootView.findViewById(R.id.imageViewBack);
        layoutResult = rootView.findViewById(R.id.layoutResult);

        textViewSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFirebaseAnalytics.logEvent("button_EndScreen_KnowAge", null);
                // While locked, the tap goes to the activity as 5 and nothing is revealed.
                if(mLock)
                {
                   OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
                   listener.onEndClickButton(5);
                }
                else
                {
                    // Not locked: an even coin flip picks male or female, and the line is made
                    // non-clickable so the shown answer stays fixed.
                    Random random=new Random(System.currentTimeMillis());
                    final String sex;
                    if(random.nextInt(2)==0)
                        sex=getString(R.string.male);
                    else sex=getString(R.string.female);

                    textViewSex.setText(getString(R.string.select2)+" "+sex);
                    textViewSex.setClickable(false);
                }
            }
        });

        // A missing or unreadable file raises an IOException that is ignored, which leaves
        // imageViewResult without a bitmap.
        try {
            File f=new File(GameFragment.BASE_PATH);
            FileInputStream fs=new FileInputStream(f);
            Bitmap bit =BitmapFactory.decodeStream(fs);
            fs.close();
            imageViewResult.setImageBitmap(bit);
        }
        catch (IOException e)
        {}

        imageViewInsta.setOnTouchListener(this);
        imageViewSave.setOnTouchListener(this);
        imageViewVK.setOnTouchListener(this);
        imageViewShare.setOnTouchListener(this);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity( );
                listener.onEndClickButton(0);
            }
        });
        // pick a weighted random age range, then an age within it
        int pAge;
        Random random=new Random(System.currentTimeMillis());
        // rand runs from 1 to 100, so the bands below give 40% for ages 7 to 15, 20% for 16 to 30,
        // 20% for 31 to 50, 10% for 3 to 6, 5% for 51 to 90 and 5% for 0 to 2. For example, rand
        // 55 falls in the second band, where nextInt(15)+16 yields 16 to 30.
        int rand=random.nextInt(100)+1;
        if(rand>0&&rand<=40)
            pAge=random.nextInt(9)+7;
        else if(rand>40&&rand<=60)
            pAge=random.nextInt(15)+16;
        else if(rand>60&&rand<=80)
            pAge=random.nextInt(20)+31;
        else if(rand>80&&rand<=90)
            pAge=random.nextInt(4)+3;
        else if(rand>90&&rand<=95)
            pAge=random.nextInt(40)+51;
        else pAge=random.nextInt(3);

        textViewAge.setText(getString(R.string.select1)+" "+pAge);

        return rootView;
    }

    @Override
    public void  onResume(){
        // The lock image is set from mLock each time the fragment resumes.
        super.onResume();
        if(mLock) imageViewLock.setVisibility(View.VISIBLE);
        else imageViewLock.setVisibility(View.GONE);

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN only gives press feedback and logs the event; the activity is notified only
        // on ACTION_UP.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.imageViewShare:
                        imageViewShare.setAlpha((float)0.5);
                        mFirebaseAnalytics.logEvent("button_EndScreen_ShareALL", null);
                        break;

                    case R.id.imageViewINST:
                        imageViewInsta.setAlpha((float)0.5);
                        mFirebaseAnalytics.logEvent("button_EndScreen_ShareInst", null);
                        break;

                    case R.id.imageViewVK:
                        imageViewVK.setAlpha((float) 0.5);
                        mFirebaseAnalytics.logEvent("button_EndScreen_ShareVK", null);
                        break;

                    case R.id.imageViewSave:
                        imageViewSave.setAlpha((float) 0.5);
                        mFirebaseAnalytics.logEvent("button_EndScreen_ShareFB", null);
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                switch (view.getId()) {
                    case R.id.imageViewShare:
                        imageViewShare.setAlpha((float)1.0);
                        index = 4;
                        break;

                    case R.id.imageViewINST:
                        imageViewInsta.setAlpha((float)1.0);
                        index = 1;
                        break;

                    case R.id.imageViewVK:
                        imageViewVK.setAlpha((float)1.0);
                        index = 2;
                        break;

                    case R.id.imageViewSave:
                        imageViewSave.setAlpha((float)1.0);
                        index = 3;
                        break;
                }

                // Runs on every ACTION_UP for the four share views, after index is set, so the
                // activity receives the code of the button just released.
                takeScreenShot(layoutResult);
                break;
        }
        return true;
    }

    // Renders the view to a bitmap, saves it and notifies the activity
    public void takeScreenShot(View view) {

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        SaveBitmap(b);

        // Disabling the cache releases the cached bitmap, so the bitmap is written to disk before
        // this call.
        view.setDrawingCacheEnabled(false);

        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity( );
        // Called after SaveBitmap returns, whether or not the save succeeded.
        listener.onEndClickButton(index);

    }

    public void SaveBitmap(Bitmap b)
    {

        File pic = new File(BASE_PATH);
        try {
            // Creates the folder chain on the first save. The result of mkdirs is not checked, so
            // a failure surfaces as an exception further down.
            if (!pic.getParentFile().exists()) {
                pic.getParentFile().mkdirs();
            }
            pic.createNewFile();
            // Opening the stream truncates any earlier file, so each save replaces the previous
            // picture with a JPEG at quality 50.
            FileOutputStream fos = new FileOutputStream(pic);
            if (!b.compress(Bitmap.CompressFormat.JPEG, 50, fos)) {
                Toast.makeText(getActivity().getApplicationContext(),"Error saved picture", Toast.LENGTH_SHORT).show();
            }
            fos.close();

        } catch (Exception e) {
            // Any exception, including a null bitmap from the drawing cache or a folder that could
            // not be created, ends in this toast.
            Toast.makeText(getActivity().getApplicationContext(),"Save ERROR", Toast.LENGTH_SHORT).show();
        }

    }
}
