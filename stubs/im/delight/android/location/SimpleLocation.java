/*
 * Stand-in for SimpleLocation (im.delight), in the modified form the app uses, which is not
 * served: the device position from LocationManager, optionally blurred, with a LocationListener-
 * style listener, plus the distance between two points.
 */
package im.delight.android.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Random;

/**
 * Wraps LocationManager. The provider is passive if asked for, else GPS when fine accuracy is
 * required, else network. Unless a new fix is required, the constructor starts from that
 * provider's last known one. Updates from beginUpdates arrive on the main looper, replace the fix
 * and reach the listener. Permission or provider errors give no fix or no updates. With no fix
 * both coordinates read 0. With a blur radius each read adds a fresh offset of up to radius/111320
 * degrees, so 100 m gives at most about 0.0009.
 */
public class SimpleLocation {

    /** Told about new positions and provider changes. */
    public interface Listener {
        void onLocationChanged(Location location);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static final long INTERVAL_DEFAULT = 10 * 60 * 1000;

    private final LocationManager locationManager;
    private final boolean requireFine;
    private final boolean passive;
    private final long interval;
    private final boolean requireNewLocation;
    private final Random random = new Random();
    private Location position;
    private int blurRadius;
    private Listener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (listener != null) {
                listener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (listener != null) {
                listener.onProviderDisabled(provider);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (listener != null) {
                listener.onStatusChanged(provider, status, extras);
            }
        }
    };

    public SimpleLocation(Context context) {
        this(context, false, false, INTERVAL_DEFAULT, false);
    }

    public SimpleLocation(Context context, boolean requireFine, boolean passive, long interval,
                          boolean requireNewLocation) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.requireFine = requireFine;
        this.passive = passive;
        this.interval = interval;
        this.requireNewLocation = requireNewLocation;
        if (!requireNewLocation) {
            position = lastKnown();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBlurRadius(int meters) {
        blurRadius = meters;
    }

    public boolean hasLocationEnabled() {
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private String provider() {
        if (passive) {
            return LocationManager.PASSIVE_PROVIDER;
        }
        return requireFine ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        try {
            return locationManager == null ? null : locationManager.getLastKnownLocation(provider());
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public void beginUpdates() {
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(provider(), interval, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no updates
        }
    }

    public void endUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public double getLatitude() {
        return position == null ? 0 : position.getLatitude() + blur();
    }

    public double getLongitude() {
        return position == null ? 0 : position.getLongitude() + blur();
    }

    /** A random offset of up to blurRadius meters, in degrees. */
    private double blur() {
        return blurRadius <= 0 ? 0 : (random.nextDouble() * 2 - 1) * blurRadius / 111320.0;
    }

    /** Distance in meters. */
    public static double calculateDistance(double startLatitude, double startLongitude, double endLatitude,
                                           double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }
}
