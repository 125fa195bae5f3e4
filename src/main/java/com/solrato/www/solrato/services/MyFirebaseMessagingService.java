/*
 * Turns incoming Firebase data messages into system notifications that open Dashboard.
 * onMessageReceived reads the payload into instance fields and reports delivery through
 * NotificationListener when the message carries a real id. It can also download an image, and it
 * then calls one of two sendNotification overloads. Both overloads read the notificationId field
 * rather than a parameter, so the field must be set first. Both also post under the same fixed id
 * and request code, so each new notification replaces the previous one.
 */
package com.solrato.www.solrato.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.datas.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Recreated for every message, so login state and the push preference are read fresh each
     * time.
     */
    SessionManager sessionManager;

    /**
     * Message text parsed from HTML into styled spans, overwritten by each new message.
     */
    Spanned title, body;

    /**
     * notificationId ends up as either the id from the payload or "0", and both builders copy it
     * into the Dashboard intent.
     */
    String image, path, pathType,notificationId;


    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {


            sessionManager = new SessionManager(getApplicationContext());

            // Nothing is shown unless a user is logged in and push notifications are enabled in
            // the session.
            if(sessionManager.isUserLoggedIn() && sessionManager.getPushNotification()) {

                // An exception thrown here, from parsing or from starting the service, is caught
                // below, and the message is dropped without a notification.
                try{
                    title = Html.fromHtml(remoteMessage.getData().get("title"));
                    body = Html.fromHtml(remoteMessage.getData().get("body"));


                    image = remoteMessage.getData().get("image");
                    path = remoteMessage.getData().get("path");
                    pathType = remoteMessage.getData().get("path_type");

                    // Example: notification_id "42" starts NotificationListener with "42" and type
                    // "0"; a missing key, an empty value or "0" resets the field to "0" and starts
                    // no service.
                    if(remoteMessage.getData().containsKey("notification_id")) {
                        notificationId = remoteMessage.getData().get("notification_id");

                        if(notificationId != null && notificationId.length() > 0 && !notificationId.equalsIgnoreCase("0")) {

                            Intent pushNotification = new Intent(getApplicationContext(), NotificationListener.class);
                            pushNotification.putExtra("notificationId", notificationId);
                            pushNotification.putExtra("typeDeliveredCount", "0");
                            startService(pushNotification);

                        } else
                            notificationId = "0";

                    } else
                        notificationId = "0";


                    // A non-empty image URL takes the picture path, but a failed or undecodable
                    // download falls back to the text-only overload, so the message still appears.
                    if(image != null && image.length() > 0) {

                        bitmap = getBitmapfromUrl(image);

                        if(bitmap != null) {

                            sendNotification(title, body, bitmap, path, pathType);

                        } else {

                            sendNotification(title, body, path, pathType);

                        }


                    } else {

                        sendNotification(title, body, path, pathType);

                    }

                }catch(Exception ignored) {

                }

            }

        }

    }



    /**
     * Downloads and decodes the image synchronously on the calling thread; any exception yields
     * null, and BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            // Relaxes StrictMode for the current thread so the blocking network read below is not
            // flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(imageUrl);
            // Wrapping the connection with FirebasePerfUrlConnection lets Firebase Performance
            // record this request before the stream is opened.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {

            return null;
        }
    }



    //This method is only generating push notification
    private void sendNotification(Spanned title, Spanned messageBody, String path, String pathType) {

        try {

            // Dashboard receives the path, path type and notification id, with page set to "FCM"
            // to mark where the launch came from; CLEAR_TOP drops any activities above an existing
            // Dashboard.
            Intent intent = new Intent(this, Dashboard.class);
            intent.putExtra("path", path);
            intent.putExtra("pathType", pathType);
            intent.putExtra("notificationId", notificationId);
            intent.putExtra("page", "FCM");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 on every call makes a new message match the existing PendingIntent,
            // and FLAG_UPDATE_CURRENT replaces its extras with the latest ones; ONE_SHOT lets it
            // fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // setDefaults(~0) sets every default bit, turning on the default sound, vibration and
            // lights together.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Notification")
                    .setSmallIcon(R.drawable.solrato64)
                    .setColor(ContextCompat.getColor(this,R.color.colorPrimary))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(messageBody))
                    .setGroupSummary(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(~0);

            NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a channel is required; creating one again with the same id keeps the
            // existing channel, so repeating this for each message adds no channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                notificationBuilder.setChannelId("Notification");

                NotificationChannel notificationChannel = new NotificationChannel(
                        "Notification",
                        "myKit",
                        NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Fixed id 0 makes each new notification replace the one already shown rather than
            // stack beside it.
            notificationManager.notify(0, notificationBuilder.build());

        } catch (Exception ignored) {
        }

    }

    private void sendNotification(Spanned title, Spanned messageBody, Bitmap image, String path, String pathType) {

        try {

            Intent intent = new Intent(this, Dashboard.class);
            intent.putExtra("path", path);
            intent.putExtra("pathType", pathType);
            intent.putExtra("notificationId", notificationId);
            intent.putExtra("page", "FCM");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // The builder keeps only the last style set, so BigPictureStyle replaces the
            // BigTextStyle chained just before it, and the summary text carries the body.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Notification")
                    .setSmallIcon(R.drawable.solrato64)
                    .setColor(ContextCompat.getColor(this,R.color.colorPrimary))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(image)
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(messageBody))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon(image).setBigContentTitle(title).setSummaryText(messageBody))
                    .setGroupSummary(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(~0);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                notificationBuilder.setChannelId("Notification");

                NotificationChannel notificationChannel = new NotificationChannel(
                        "Notification",
                        "myKit",
                        NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);

            }

            notificationManager.notify(0, notificationBuilder.build());

        } catch (Exception ignored) {
        }
    }


}
