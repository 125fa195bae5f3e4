/*
 * Starts the app from its launcher activity and renders the screen the splash hands over to. The
 * splash is built, then the main looper clock advances two seconds so that its posted routing
 * runs. The started intent's class is then built with that same intent. show() lays the window out
 * at 720×1280, prints the shown non-empty texts, and saves a PNG. NATIVE graphics mode makes
 * Robolectric draw real pixels into the bitmap.
 */
package com.solrato.www.solrato;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrato.www.solrato.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the app as Android would, under Robolectric as its host,
 * against the stand-in shop server, and shows the screen the splash leads to: its name, visible texts, a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the clock two seconds runs tasks the splash posted with a delay up to that
        // long, including the one that starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Loads the screen class by name from the intent's component and passes the same intent,
        // so its extras reach the screen. asSubclass throws ClassCastException if that class is
        // not an Activity.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        show(screen, "target/start.png");
    }

    /** Prints the activity's name and visible texts and writes its screenshot. */
    public static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 720×1280. Without measure and layout the views
        // have zero size, and both the text walk and the drawing would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect. The file is closed by
            // try-with-resources even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void collect(View view, StringBuilder texts) {
        // Returns at the first hidden view, skipping its whole subtree, so only text a user could
        // see is printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
