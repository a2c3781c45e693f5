/*
 * Starts the app from LauncherActivity under Robolectric with native graphics, waits for the first
 * activity it starts, builds that activity from the started intent and reports what it shows.
 * collectTexts walks the visible view tree depth-first, skipping hidden subtrees and empty texts.
 * Before drawing, the decor is measured and laid out at 540 by 960, so the PNG has a size even
 * without a real window.
 */
package com.brimelin.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.phonelive.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the host's part under Robolectric. TestApp starts the server
 * replacement; this launches LauncherActivity, follows the screen it opens, prints the activity on
 * top with the texts it shows and saves the screen to target/start.png.
 * Run: mvn -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Activity top = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The lambda stores each polled intent in next[0], since a lambda cannot assign to a
        // local, and polling stops at the first non-null one.
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // asSubclass fails with ClassCastException if the started component is not an Activity.
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        top = Robolectric.buildActivity(cls, next[0]).setup().get();
        Wait.until(() -> true);
        View decor = top.getWindow().getDecorView();
        System.out.println("On top: " + top.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Shows:" + texts);
        // The decor has no screen size here, so it is measured EXACTLY at 540x960 and laid out
        // from the origin to match the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 540, 960);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden screens
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
