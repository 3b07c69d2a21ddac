/*
 * Turns the device camera into a live preview on a SurfaceView and passes the three text buttons
 * on to the host activity. That activity must implement OnSelectedButtonListener, because every
 * click and the picture callback cast getActivity() to it. Two lifecycles meet here: onResume
 * opens the camera and onPause releases it, while the surface holder comes and goes through the
 * SurfaceHolder callbacks, and both feed startPreview. A photo is taken asynchronously; its JPEG
 * arrives in onPictureTaken, which writes the file before handing control back to the activity.
 */
package com.solritia.ageinthefacesimulator;

import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen: the preview of camera mode (Camera.open numbers: 1 front, 0 back), and Back (0),
 * Switch (3) and Take photo, which saves the JPEG at BASE_PATH and then sends 4.
 */
public class GameFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback,
        Camera.PictureCallback {
    /**
     * The photo that the scanning and result screens show, beside EndFragment's screenshot.
     */
    public static final String BASE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/AnimalSimulator/res.jpg";
    /**
     * Camera id for Camera.open. Only onResume reads it, so setMode must be called before the
     * fragment resumes; a mode never set stays 0.
     */
    private int mode;
    /**
     * Open only between onResume and onPause and null at other times, which is what startPreview
     * checks.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so it is non-null only while the
     * surface can take a preview.
     */
    private SurfaceHolder holder;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        SurfaceView surfaceView = rootView.findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font.ttf");
        for (int id : new int[]{R.id.textViewBack, R.id.textViewSwitch, R.id.textViewPhoto}) {
            TextView button = rootView.findViewById(id);
            button.setTypeface(tf);
            button.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open(mode);
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera lets the next onResume open one again, with the same mode or a
        // switched one; the null makes startPreview wait for that new camera.
        camera.release();
        camera = null;
    }

    // The preview starts once both the camera and the surface are there, whichever comes last.
    private void startPreview() {
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    @Override
    public void onClick(View v) {
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        switch (v.getId()) {
            case R.id.textViewBack:
                listener.onGameFragment(0);
                break;
            case R.id.textViewSwitch:
                listener.onGameFragment(3);
                break;
            case R.id.textViewPhoto:
                // Only the JPEG callback is given, so the picture comes back later through
                // onPictureTaken on this fragment.
                camera.takePicture(null, null, this);
                break;
        }
    }

    // Saves the JPEG, then opens the scanning screen, as EndFragment's screenshot does even when
    // saving failed.
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File pic = new File(BASE_PATH);
        try {
            // Creates the picture folder on the first save; a folder that already exists is fine.
            pic.getParentFile().mkdirs();
            // Overwrites any earlier photo, so the file always holds the latest one.
            FileOutputStream fos = new FileOutputStream(pic);
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            Toast.makeText(getActivity().getApplicationContext(), "Save ERROR", Toast.LENGTH_SHORT).show();
        }
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onGameFragment(4);
    }
}
