/*
 * Walks the app under Robolectric from its launcher intent to the About screen, producing printed
 * texts and screenshots rather than assertions. start alternates pressDialog and follow, each
 * polling the main looper until the next dialog or started activity appears, and hands every
 * window to show. Native graphics mode makes drawing into a Bitmap give real pixels. The screens
 * counter is the only state the steps share.
 */
package com.zendetor.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * The app's start (not a test; README's start command runs it): the server stand-in on
 * 127.0.0.1, then the screens that a user reaches from the launcher, each printed with its
 * texts and saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Numbers the saved PNGs; it is pre-incremented, so the first file is 1 and the files sort in
     * the order shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and MainViewModel is pointed at whatever URL
        // results.
        AppServer server = new AppServer(0);
        MainViewModel.baseUrl = server.url();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        show("WelcomeActivity", splash.getWindow().getDecorView());
        pressDialog("privacy dialog");
        Activity main = follow(splash);
        // MainActivity opens the code-105 confirmation at start, and it is answered before the
        // About entry is clicked.
        pressDialog("105 dialog");
        main.findViewById(R.id.tv_about).performClick();
        follow(main);
        server.stop();
    }

    /** Waits up to 5 s for the next dialog, shows it and presses its first button. */
    private void pressDialog(String name) throws Exception {
        AlertDialog dialog;
        // Sleeping and then idling the main looper, 100 times at 50 ms, gives background work time
        // to finish and its main-thread callbacks time to run.
        for (int i = 0; ((dialog = ShadowAlertDialog.getLatestAlertDialog()) == null || !dialog.isShowing()) && i < 100; i++) {
            idleFor(50);
        }
        show(name, dialog.getWindow().getDecorView());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("   pressed " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }

    /** Waits up to 10 s for the screen that the activity starts, then starts and shows it. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity from) throws Exception {
        Intent next;
        // Same polling, at 200 rounds; getNextStartedActivity consumes the intent it returns.
        for (int i = 0; (next = shadowOf(from).getNextStartedActivity()) == null && i < 200; i++) {
            idleFor(50);
        }
        Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity to = Robolectric.buildActivity(type, next).setup().get();
        // Half a second more of sleeping and idling lets the new screen settle before it is
        // captured.
        idleFor(500);
        show(type.getSimpleName() + " " + next.getExtras(), to.getWindow().getDecorView());
        return to;
    }

    private static void idleFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + ": " + texts);
        // createBitmap rejects a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Only the first word of the name goes into the file name, which keeps the printed extras
        // out of it.
        File file = new File("target/screens/" + ++screens + "-" + name.split(" ")[0] + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree, including children set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
