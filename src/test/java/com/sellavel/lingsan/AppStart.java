/*
 * Launches MainActivity with the MAIN and LAUNCHER intent a home screen sends, backed by the stub
 * server that ServerTest starts on the sample data. The main looper runs for about three seconds
 * so server answers and frames land. The window's decor view is then measured, laid out and drawn
 * into a 1080x1920 bitmap saved as target/start.png. Finally the view tree is walked and each
 * shown, non-empty text is printed.
 */
package com.sellavel.lingsan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches MainActivity as the Android launcher would, against the server stand-in
 * on the sample data, saves target/start.png and prints the screen's texts.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // waitFor returns only when its condition holds, so here the condition is just the clock
        // passing this deadline, well inside waitFor's own 10 second limit.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen's frames go on
            return System.currentTimeMillis() > end;
        });
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's 1080x1920 makes the drawing fill the
        // PNG edge to edge.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Walks depth-first, parents before children, so texts print in view-tree order; isShown
        // also skips views under a hidden parent.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
