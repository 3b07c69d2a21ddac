/*
 * A manual run rather than a check: launch asserts nothing and passes unless a step throws. It
 * gives the splash six seconds of looper time, builds MainActivity from the intent the splash
 * started and idles one more second. It then draws the decor view into a bitmap saved as PNG, and
 * NATIVE graphics mode is what gives real pixels. hostMedia is shared with AppHost, so the tests
 * and this run open media alike.
 */
package com.solritia.ageinthefacesimulator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start. Robolectric is the Android host here; this does the host's part only: it starts
 * SplashActivity as the launcher intent does, starts the activity that it asks for, lets the main
 * looper run, and writes a picture of the screen to target/screen.png.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** The host knows the app's media, so MediaPlayer.create gives a player. */
    static void hostMedia() {
        // Every data source gets an empty MediaInfo, so ShadowMediaPlayer accepts any resource the
        // app asks for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void launch() throws Exception {
        hostMedia();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the decor view laid out by
        // setup.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
