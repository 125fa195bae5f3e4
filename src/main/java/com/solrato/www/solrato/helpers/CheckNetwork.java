/*
 * Reports whether the device has an active network, choosing the ConnectivityManager API by
 * Android version. Below API 23 it asks the deprecated NetworkInfo whether it is connected. From
 * API 23 it reads the active Network's capabilities and accepts only cellular, Wi-Fi or ethernet
 * transports.
 */
package com.solrato.www.solrato.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class CheckNetwork {

    public static boolean isAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                @SuppressWarnings("deprecation")
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            } catch (Exception e) {
                return false;
            }
        } else {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            // No active network, or one the system no longer knows, gives null capabilities and
            // counts as unavailable.
            if (capabilities == null) return false;
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true;
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true;
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true;
            return false;
        }
    }
}
