/*
 * Started service that reports a notification event to the backend. It reads a notification id and
 * a type string from the start intent, checks them, and enqueues an asynchronous Retrofit call
 * whose outcome is not read. onCreate must run first, because it stores the context that the API
 * client is built with.
 */
package com.solrato.www.solrato.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.models.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListener extends Service {

    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            if(intent.hasExtra("notificationId") && intent.hasExtra("typeDeliveredCount")) {

                String notificationId = intent.getStringExtra("notificationId");
                String typeDeliveredCount = intent.getStringExtra("typeDeliveredCount");

                // Example: id "42" with type "0" sends a request; an id of "0" or an empty id, or
                // an empty type, sends nothing.
                if(notificationId != null && notificationId.length() > 0 && !notificationId.equalsIgnoreCase("0") && typeDeliveredCount != null && typeDeliveredCount.length() > 0)
                    notificationOpenCount(notificationId, typeDeliveredCount);

            }

        } catch (Exception ignored) {}

        // START_STICKY lets the system restart the service with a null intent; hasExtra then
        // throws, and the catch above swallows it, so no request is sent.
        return START_STICKY;
    }

    private void notificationOpenCount(String notificationId, String typeDeliveredCount) {

        Call<DataResponse> notificationCountCall = APIClient.getClient(getString(R.string.base_url), context).create(APIInterface.class).createNotificationCount(notificationId, typeDeliveredCount);

        notificationCountCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });


    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }

}
