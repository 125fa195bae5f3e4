/*
 * Checks where the splash sends the user and how the onboarding pager pages. splash() builds
 * MainActivity with an optional intent and advances the main looper two seconds so its routing
 * runs. The routing test changes the session between three launches: first run, then onboarding
 * done, then logged in with a view link. Each expected screen depends on the settings made before
 * it, so the order matters. The onboarding test draws frames after each click so the pager's
 * frame-driven scrolling can progress.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.MainActivity;
import com.solrato.www.solrato.activities.Startup;
import com.solrato.www.solrato.activities.UserLogin;
import com.solrato.www.solrato.datas.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Splash routing and onboarding. */
public class StartTest extends AppTest {

    private MainActivity splash(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @Test
    public void splashRoutesByFirstRunAndSession() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // A fresh session counts as a first run, so the splash opens the onboarding screen.
        next(splash(null), Startup.class);

        session.setStartupSession(false);
        // With onboarding marked done but no login, the splash opens the login screen.
        next(splash(null), UserLogin.class);

        session.setLogin();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.solrato.example/product/tomato-1kg"));
        // Logged in, an ACTION_VIEW link is forwarded to Dashboard as page appIndex, with the full
        // link as appIndexUrl.
        Intent started = shadowOf(splash(link)).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), started.getComponent().getClassName());
        assertEquals("appIndex", started.getStringExtra("page"));
        assertEquals("https://www.solrato.example/product/tomato-1kg", started.getStringExtra("appIndexUrl"));
    }

    /** Draws the view for a second of frames, as the screen would while the pager scrolls. */
    private static void frames(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void onboardingPagesThroughToStart() {
        Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
        ViewPager pager = startup.findViewById(R.id.viewPager);
        startup.findViewById(R.id.tvNext).performClick();
        frames(startup.getWindow().getDecorView());
        // Two Next clicks move from page 0 to page 2, the last page, where the start button
        // becomes visible.
        startup.findViewById(R.id.tvNext).performClick();
        frames(startup.getWindow().getDecorView());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, startup.findViewById(R.id.btnStart).getVisibility());
        startup.findViewById(R.id.btnStart).performClick();
        next(startup, UserLogin.class);

        Startup skipped = Robolectric.buildActivity(Startup.class).setup().get();
        // Skip finishes the onboarding activity and goes straight to login.
        skipped.findViewById(R.id.tvSkip).performClick();
        assertTrue(skipped.isFinishing());
        next(skipped, UserLogin.class);
    }
}
