package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.ShopServer;

/** Starts the app as Android would: FirebaseApp from its provider, the stand-in shop server behind solrato.api. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Static, so one server serves every test in the JVM. It is started on first use and reset
     * before each later test, so seed data and order numbers begin afresh.
     */
    protected static ShopServer server;

    @Before
    public void startApp() throws Exception {
        if (server == null) server = ShopServer.start(); else server.reset();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Runs the main looper until the app's calls (on OkHttp threads) and the stand-in's answers have all arrived. */
    public static void idle() {
        // The loop ends after 4 quiet passes in a row, or after 200 passes at most (at least 5 s
        // of real time). A pass is quiet only if the main looper had nothing pending, the server
        // is idle and no "OkHttp http" thread is alive. Any activity resets the count, because a
        // reply can queue new main-thread work.
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // Each pass also advances the simulated clock by 100 ms, so posted delays shorter than
            // that run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep gives OkHttp threads time to finish, since they do not run on the
            // simulated clock.
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
            quiet = busy || server.busy() || Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("OkHttp http")) ? 0 : quiet + 1;
        }
    }

    /** Runs `step` while the shop refuses connections, then points the app's API client back at the stand-in. */
    public static void unreachable(Runnable step) throws Exception {
        Field service = ApiHandler.class.getDeclaredField("apiService");
        service.setAccessible(true);
        // The cached apiService is emptied before and after the step, so no client made for one
        // address serves calls meant for the other.
        service.set(null, null);
        // Port 1 on loopback has no listener, so connections are refused at once rather than
        // timing out.
        System.setProperty("solrato.api", "http://127.0.0.1:1/");
        try {
            step.run();
        } finally {
            // Restoring in finally keeps a failing step from leaving later tests pointed at the
            // dead port.
            service.set(null, null);
            System.setProperty("solrato.api", server.url());
        }
    }

    /** Posts a JSON body to the stand-in, as another client of the shop would, and returns its answer. */
    public static String post(String endpoint, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + endpoint).post(body).build()).execute().body().string();
    }

    public static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        // Every value is sent as a string, so 1 and "1" give the same body. The arguments must
        // alternate String key and value: an odd count throws ArrayIndexOutOfBounds, and a
        // non-String key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    public static int count(View parent, int rv) {
        return ((RecyclerView) parent.findViewById(rv)).getAdapter().getItemCount();
    }

    /** A view of a screen or of a row. */
    public static View view(Object in, int id) {
        // Activities are searched from their decor view, so views in the window outside the
        // content layout are found too.
        return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(id);
    }

    public static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /** Signs in seed customer 1 (Asha, branch 1) as UserVerify and UserRegister leave the session. */
    public static SessionManager signIn() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The empty strings are fields the session leaves blank for this customer. The
        // third-to-last filled value, "1", is the customer id that every server lookup in these
        // tests passes.
        session.setLoginSession("1", "9876543210", "Asha Menon", "", "", "", "", "asha@mail.example", "", "", "", "1", "", "", "", "", "", "", "");
        // The token comes from the server for this phone number, so calls that check it are
        // accepted.
        session.setToken(server.signIn("9876543210"));
        session.setBranch("1", "Kozhikode", "11.2588", "75.7804");
        session.setStartupSession(false);
        session.setLogin();
        return session;
    }

    /** The activity `from` started last, which must be a `cls`, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This takes the intent off the queue, so a second call sees the next start. If nothing
        // was started it fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }
}
