/*
 * Started service that gets one location fix and broadcasts it. onStart prefers the network
 * provider, which needs fine or coarse permission, and falls back to GPS, which needs fine
 * permission. Without the required permission it returns without requesting anything, and it shows
 * a toast when neither provider exists. The first fix is sent as a broadcast with action
 * "locationAction" and extra "LocationAPI", and the service then stops listening and stops itself.
 * onBind returns null, so the service only works through starting, not binding.
 */
package com.allezo.test720.allezo.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

public class LocationSvc  extends Service implements LocationListener {
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The GPS branch is reached only when no network provider exists, not when the network
        // provider is merely disabled.
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {

            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限
                return;
            }

            // A minimum time of 0 and a minimum distance of 0 let the first available update
            // through, and onLocationChanged then ends the session.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
        else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } else {
            Toast.makeText(this, "无法定位", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The broadcast carries Location.toString() rather than separate coordinates, so receivers
        // get a single string.
        String value = location.toString();
        Intent intent = new Intent();
        intent.setAction("locationAction");
        intent.putExtra("LocationAPI", value);
        sendBroadcast(intent);
        // Updates are removed before stopSelf so no further fixes reach this listener once the
        // result has been sent.
        locationManager.removeUpdates(this);
        stopSelf();

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
