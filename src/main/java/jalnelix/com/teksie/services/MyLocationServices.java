/*
 * A started service that gets one location fix and writes it, as latitude and longitude strings,
 * into the shared SinltonPojo. onStartCommand first tries the last known GPS fix, then the network
 * fix, and stores a hit at once. With no cached fix, it registers for updates on every enabled
 * provider and waits. Either way the fix goes through onLocationChanged, which stores it and stops
 * the service. onDestroy then removes any registered updates.
 */
package jalnelix.com.teksie.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import jalnelix.com.teksie.utils.App;

/**
 * Finds the device's location for sign-up and keeps it in App.getSinltonPojo(): the last known
 * one, else the next update.
 */
public class MyLocationServices extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is checked before network, so a cached GPS fix wins when both exist.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    return START_NOT_STICKY;
                }
            }
            for (String provider : locationManager.getProviders(true)) {
                // A minTime and minDistance of 0 ask for updates as often as the provider sends
                // them. The first update ends the service.
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        } catch (SecurityException e) {
            // No location permission yet: RegisterActivity asks for it and starts this again.
            stopSelf();
        }
        // With START_NOT_STICKY, the system does not restart the service on its own after the
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        App.getSinltonPojo().setLatitude(String.valueOf(location.getLatitude()));
        App.getSinltonPojo().setLongitude(String.valueOf(location.getLongitude()));
        // Stopping after one fix leads to onDestroy, which unregisters this listener from every
        // provider.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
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
    public IBinder onBind(Intent intent) {
        return null;
    }
}
