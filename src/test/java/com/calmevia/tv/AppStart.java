/*
 * Walks the app from its launch intent to the last screen any activity hands on to, against a
 * freshly started ApiServer, and records what that screen shows.
 */
package com.calmevia.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevia.tv.ui.FirstStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.apiserver.ApiServer;

/**
 * The start (README): the stand-in API server on a free port of this machine, the server setting
 * pointed at it, then the manifest's launcher activity and the screens it hands on to, as a user
 * would meet them (the first-run guide is paged through and left with the right key). Prints the texts of the screen
 * shown last and saves a picture of it as target/start-screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        // Set before any activity starts, so ApplicationMain can read the server's URL through
        // SERVER_PROPERTY.
        System.setProperty(ApplicationMain.SERVER_PROPERTY, server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = null;
        // Each pass starts the activity named by launch; the loop ends when an activity starts
        // nothing, leaving shown as the last screen.
        while (launch != null) {
            // setup runs the activity through create, start and resume, so it is on screen.
            shown = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // Runs main-looper work due within three seconds, letting delayed hand-offs start the
            // next activity before it is asked for.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (shown instanceof FirstStartActivity) {
                // Right pages through the guide; on its last page the first press arms, the next leaves.
                for (int i = 0; i < 5; i++) {
                    shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                }
            }
            // Null when the activity started nothing, which ends the loop.
            launch = shadowOf(shown).getNextStartedActivity();
        }
        // About three seconds of wall time in 10 ms steps, idling each time so work that
        // background threads post to the main looper is handled before the picture.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View screen = shown.getWindow().getDecorView();
        System.out.println("Screen shown: " + shown.getClass().getName());
        printTexts(screen);
        // At mdpi one dp is one pixel, so under the w1280dp-h720dp qualifiers the picture comes
        // out about 1280 by 720.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Creates target when nothing else has built it yet.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so neither it nor its children are printed.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; the rest print depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
