/*
 * Starts the app's main activity under Robolectric with native graphics. It prints every visible,
 * non-empty text on the window, then saves a 480×800 PNG of it.
 */
package ru.mivitro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test: Surefire runs it only when named with -Dtest=AppStart).
 * Launches the app's start screen under Robolectric, prints the texts on the screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Loading the class by name needs no compile-time reference to it; a missing class fails
        // at run time with ClassNotFoundException.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main =
                (Class<? extends Activity>) Class.forName("ru.mivitro.exam.GeneralMainActivity");
        Activity activity = Robolectric.buildActivity(main).setup().get();
        // Runs the tasks posted to the main looper, so texts set after setup are present before
        // printing.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Measure and layout with EXACTLY 480 by 800 give the view tree the bitmap's size; the
        // tree must be measured and laid out before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if
        // target does not exist there.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with its whole subtree, so
     * a GONE layout hides every TextView inside it. Texts print in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
