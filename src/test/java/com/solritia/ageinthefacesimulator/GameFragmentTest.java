/*
 * Drives the camera screen with a Robolectric shadow of Camera that returns a real JPEG. That lets
 * the photo be followed from GameFragment's file through the scanning screen to the result image.
 * The tests also check which camera id is opened, where back leads from each screen, and that the
 * camera screen survives activity recreation.
 */
package com.solritia.ageinthefacesimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@Config(shadows = GameFragmentTest.JpegCamera.class)
public class GameFragmentTest extends AppHost {
    /**
     * Static so the shadow, which Robolectric creates, can reach it; it is rebuilt before each
     * test.
     */
    static byte[] jpeg;

    /** A camera that hands the app a real JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            // Calls the JPEG callback at once on the caller's thread, so onPictureTaken runs
            // inside the click. GameFragment never reads the null camera.
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    @Before
    public void photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 bitmap gives a small but decodable JPEG, so the screens that load the file get
        // a drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg = out.toByteArray();
    }

    @Test
    public void cameraSwitchesAndItsPhotoIsScannedIntoTheResult() throws Exception {
        toCamera();
        // The first camera opened is id 1; Switch reopens the screen with id 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(screen(), R.id.textViewSwitch);
        assertTrue(screen() instanceof GameFragment);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        click(screen(), R.id.textViewPhoto);
        assertArrayEquals(jpeg, Files.readAllBytes(new File(GameFragment.BASE_PATH).toPath()));
        assertTrue(screen() instanceof ScanningFragment);
        assertNotNull(((ImageView) screen().getView().findViewById(R.id.imageViewPhoto)).getDrawable());

        View scan = screen().getView().findViewById(R.id.imageViewScan);
        touch(screen(), R.id.textViewScan);
        assertTrue(shadowOf(MainActivity.SP).wasResourcePlayed(R.raw.holo));
        assertEquals(View.VISIBLE, scan.getVisibility());
        // By the time touch has idled the looper, the scan has played its sound, shown its image
        // and handed over to the result.
        assertTrue(screen() instanceof EndFragment);
        assertNotNull(((ImageView) screen().getView().findViewById(R.id.imageViewResult)).getDrawable());
    }

    @Test
    public void backGoesFromScanningToANewCameraFromTheCameraToStartAndFromStartOut() {
        toCamera();
        click(screen(), R.id.textViewPhoto);
        touch(screen(), R.id.imageViewBack);
        assertTrue(screen() instanceof GameFragment);

        main.onBackPressed();
        idle();
        assertTrue(screen() instanceof StartFragment);
        // Back from the camera removes its tagged fragment, and back from the start screen
        // finishes the activity.
        assertNull(tagged("game_Fragment"));

        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheUnlockDialogAndLeavesTheResultForTheScreenBelow() {
        toResult();
        touch(screen(), R.id.textViewSex);
        assertNotNull(tagged("dialog_Fragment"));
        main.onBackPressed();
        idle();
        assertNull(tagged("dialog_Fragment"));
        assertNull(tagged("end_Fragment"));
        assertTrue(screen() instanceof GameFragment);
    }

    @Test
    public void theCameraScreenStaysWhenTheActivityIsRecreated() {
        toCamera();
        activity.recreate();
        main = activity.get();
        idle();
        assertTrue(screen() instanceof GameFragment);
    }
}
