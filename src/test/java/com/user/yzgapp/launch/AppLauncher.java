/*
 * Builds YZGApp's welcome activity under Robolectric with native graphics and lets its lists load.
 * It then gathers the activities it asked to start, prints the visible view tree with sizes and
 * texts, and draws the decor view into a PNG. Launch.main runs this test outside the build's test
 * runner, and the printed lines are its output.
 */
package com.user.yzgapp.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.user.yzgapp.AppTest;
import com.user.yzgapp.YZGApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts YZGApp and its launcher screen, prints the view tree and writes a PNG of the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void launch() throws Exception {
        YZGApp app = (YZGApp) RuntimeEnvironment.getApplication();
        System.out.println("backend: " + app.getApiBaseUrl());
        // asSubclass throws ClassCastException if the configured welcome class is not an Activity;
        // setup() takes it through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(app.getWelComeAcitivy().asSubclass(Activity.class)).setup().get();
        // the lists load a moment after the screen shows
        idleFor(1);
        settle();
        idleFor(1);
        Set<String> opened = new LinkedHashSet<>();
        // Started activities are only recorded, not launched; the LinkedHashSet keeps the order
        // they were asked for and drops repeats.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Native graphics mode is what makes draw() produce real pixels. createBitmap throws if
        // the decor view has a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path comes from the launcher.screenshot property, with target/launch.png as
        // the default; FileOutputStream does not create a missing folder.
        String file = System.getProperty("launcher.screenshot", "target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        System.out.println("then the app opened: " + opened);
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
