/*
 * Feeds Firebase data messages into MyFirebaseMessagingService and checks the system notification
 * it posts, the NotificationListener it starts and the delivered and opened counts kept in the
 * server store. Robolectric only records started services, so runListener takes each recorded
 * start and runs the service by hand. That run is what makes a count reach the store. A tap is
 * reproduced by taking the saved intent of the notification's PendingIntent and starting Dashboard
 * with it, which must lead on to Orders. With push switched off in Preference, no notification is
 * posted and no listener is started.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.HomeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.Orders;
import com.solrato.www.solrato.activities.Preference;
import com.solrato.www.solrato.services.MyFirebaseMessagingService;
import com.solrato.www.solrato.services.NotificationListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Push notifications: posted when logged in and push is on, counted as delivered and as opened. */
public class PushTest extends AppTest {

    /**
     * Builds a data-only message that points at the orders page with notification id 2; the image
     * key is added only for a non-null URI, so push(null) gives a text-only push.
     */
    private static RemoteMessage push(String image) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("title", "Your Orders")
                .addData("body", "See the status of your recent orders.").addData("path", "orders").addData("path_type", "3")
                .addData("notification_id", "2");
        return (image == null ? message : message.addData("image", image)).build();
    }

    /** Runs the NotificationListener the app started last, as Android would. */
    private static void runListener() {
        // Consumes the next recorded service start and fails if it was not a NotificationListener;
        // startCommand(0, 1) then runs it with no flags and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationListener.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationListener.class, started).create().startCommand(0, 1);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static String counted(String id, String key) throws Exception {
        for (JsonObject n : (List<JsonObject>) serverField(serverField(server, "store"), "notifications"))
            if (n.get("id").getAsString().equals(id)) return n.has(key) ? n.get(key).getAsString() : "0";
        return null;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void imagePushIsPostedCountedAndOpensItsTarget() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Writes a real 64 by 32 PNG into the cache dir so the image field can be a local file
        // URI.
        File png = new File(app.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push(png.toURI().toString()));
        runListener();
        // The listener started on posting counts delivery, so id 2 now shows 1 delivered.
        assertEquals("1", counted("2", "delivered"));

        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Your Orders", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A big-picture extra shows the image was attached to the posted notification.
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE));
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        // The tap intent carries page "FCM"; Dashboard started with it goes on to Orders and
        // starts one more listener, which counts the open.
        assertEquals("FCM", tapped.getStringExtra("page"));
        Dashboard d = Robolectric.buildActivity(Dashboard.class, tapped).setup().get();
        idle();
        opened(d, Orders.class);
        runListener();
        assertEquals("1", counted("2", "opened"));
    }

    @Test
    public void theNotificationShownOpensTheNewestPushAndCountsItsId() throws Exception {
        signIn();
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The first push, id 1, points at product 1001 with path_type 2; each push gets its own
        // listener run for delivery.
        fcm.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("title", "Weekend Sale").addData("body", "Rice on offer.")
                .addData("path", "1001").addData("path_type", "2").addData("notification_id", "1").build());
        runListener();
        fcm.onMessageReceived(push(null));
        runListener();
        // The notification at index 0 must be the one whose tap opens Orders, the target of the
        // second push.
        Intent tapped = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Dashboard d = Robolectric.buildActivity(Dashboard.class, tapped).setup().get();
        idle();
        opened(d, Orders.class);
        runListener();
        assertEquals("1", counted("2", "opened"));
        // Only id 2 is counted as opened; id 1 has no opened key and reads "0".
        assertEquals("0", counted("1", "opened"));
    }

    @Test
    public void pushOffInPreferencePostsNothing() {
        signIn();
        // One click on switchPush from its starting state turns push off, so the message after it
        // must post nothing and start no listener.
        Robolectric.buildActivity(Preference.class).setup().get().findViewById(R.id.switchPush).performClick();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push(null));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
