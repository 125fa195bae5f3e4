package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solrato.www.solrato.datas.SessionManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.server.ShopServer;

/** Starts the app as Android would: FirebaseApp from its provider, the stand-in shop server behind solrato.api. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static ShopServer server;

    @Before
    public void startApp() throws Exception {
        if (server == null) server = ShopServer.start(); else server.reset();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Runs the main looper until the app's calls (on OkHttp threads) and the stand-in's answers have all arrived. */
    public static void idle() {
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
            quiet = busy || server.busy() || Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("OkHttp http")) ? 0 : quiet + 1;
        }
    }

    /** Signs in seed customer 1 (Asha, branch 1) as UserVerify and UserRegister leave the session. */
    public static SessionManager signIn() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLoginSession("1", "9876543210", "Asha Menon", "", "", "", "", "asha@mail.example", "", "", "", "1", "", "", "", "", "", "", "");
        session.setToken(server.signIn("9876543210"));
        session.setBranch("1", "Kozhikode", "11.2588", "75.7804");
        session.setStartupSession(false);
        session.setLogin();
        return session;
    }

    /** The activity `from` started last, which must be a `cls`, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }
}
