/*
 * Starts the backend first so that calls made while the launcher is set up reach it, builds the
 * launcher activity, and runs the main looper so that queued work and replies have run before
 * anything is read. The visible view tree is then walked for its texts, and the window is drawn
 * into a bitmap, with any dialog that is showing dimmed and drawn on top of it.
 */
package com.dalralor.hiphop_english;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the stand-in backend, lets
 * Robolectric create HipHopApp, launches the manifest's launcher activity, prints the texts on the
 * first screen and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // declared as the launcher rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have a size before they are drawn.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher: " + cls.getName());

        View screen = activity.getWindow().getDecorView();
        System.out.println("screen texts:");
        printTexts(screen);
        // This is the most recently created dialog, which may already have been dismissed, so its
        // texts are printed only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("dialog texts:");
            printTexts(dialogView);
        }

        // The qualifiers give a 360 by 640 dp screen at xhdpi, so the bitmap is twice those sizes
        // in pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        if (dialogView != null) {
            // An alpha of 128 out of 255 darkens the screen by about half, as a dialog's dim
            // would.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // The dialog view is measured and laid out by hand at 80% of the width and 70% of the
            // height, for example 576 by 896 pixels on a 720 by 1280 window.
            int w = Math.round(screen.getWidth() * 0.8f), h = Math.round(screen.getHeight() * 0.7f);
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            dialogView.layout(0, 0, w, h);
            // This centres the dialog: with the sizes above it shifts by (720 - 576) / 2 = 72
            // pixels across and (1280 - 896) / 2 = 192 pixels down.
            canvas.translate((screen.getWidth() - w) / 2f, (screen.getHeight() - h) / 2f);
            dialogView.draw(canvas);
        }
        // The path is resolved against the working directory, which is the project root under
        // Maven; FileOutputStream fails if target does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Any view that is not VISIBLE is skipped together with its whole subtree; the others are
     * printed depth first in child order, and empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
