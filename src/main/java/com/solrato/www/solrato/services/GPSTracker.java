/*
 * Tracks the device location through LocationManager by keeping one cached fix, which getLocation
 * fills from last-known locations and onLocationChanged overwrites. getLocation also sets the
 * sticky canGetLocation flag. getLatitude and getLongitude only read the cached fix, so
 * getLocation should run first. showSettingsAlert offers to open the system location settings. The
 * class is built directly with a Context rather than bound as a service, and onBind returns null.
 */
package com.solrato.www.solrato.services;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.Settings;

public class GPSTracker extends Service implements LocationListener {

    private final Context mContext;
    private boolean canGetLocation = false;
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
    }

    // last known fix from GPS, else network; with none yet, asks each enabled provider for one fix (the next call finds it)
    public Location getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                boolean enabled = locationManager.isProviderEnabled(provider);
                // OR-ing keeps the flag true for the life of this instance once any provider was
                // seen enabled, even if that provider is later turned off.
                canGetLocation |= enabled;
                // GPS is tried first, so the network fix is read only when GPS has none; once a
                // fix is cached, later calls return it without rereading last-known locations.
                if (location == null)
                    location = locationManager.getLastKnownLocation(provider);
                if (location == null && enabled)
                    locationManager.requestSingleUpdate(provider, this, null);
            }
        } catch (Exception ignored) {
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // A return of 0 means there is no fix, but a real coordinate of 0 looks the same.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The single updates requested in getLocation arrive here.
        this.location = location;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
