/*
 * Walks the app forward one screen at a time. run builds each activity, lets it settle and records
 * it through show. It then answers any dialog and waits for the next started activity, whose
 * intent builds the next screen. collect gathers the visible texts that show prints beside each
 * screenshot.
 */
package com.drarilia.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilia.wallpaper.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric hosts the app. Boots SplashActivity against the stand-in
 * server, follows each activity the app opens, prints every screen's name and visible texts and saves
 * a screenshot of it in target/screens/. A dialog's first button (the agreement's 同意) is tapped.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most six screens; the walk ends early when a screen starts nothing within the wait
        // below.
        for (int n = 1; activity != null && n <= 6; n++) {
            // The condition is already true, so this idles the main looper once and returns.
            pump(() -> true);
            show(n + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView(), screens);
            Dialog dialog = latestDialog();
            // The latest dialog may belong to an earlier screen, so only one still showing is
            // saved and answered.
            if (dialog != null && dialog.isShowing()) {
                show(n + "-" + activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView(), screens);
                dialog.findViewById(R.id.sure_btn).performClick();
            }
            Intent next = null;
            // Up to 100 rounds, each moving the looper clock 100 ms and sleeping 20 ms of real
            // time, so delayed posts and answers from HTTP threads both get a chance: about 10 s
            // of app time in all.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The intent that was started is reused, so its extras reach the next screen.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(String name, View root, File folder) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + texts);
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out still yields a 1 by
        // 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree; texts come out depth first, in child
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
