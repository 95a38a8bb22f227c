/*
 * Process-wide holder of one latitude and longitude pair; INSTANCE and getInstance give the same
 * object.
 */
package unnamed;

/**
 * The phone's last known position for the SDK's events; null until one is known (nothing in the
 * SDK fetches a position while location info is not granted, see LocationManager).
 */
public class LocationHolder {
    public static final LocationHolder INSTANCE = new LocationHolder();

    /**
     * A boxed Double lets null mean no position; volatile makes a value written on one thread
     * visible to readers on other threads.
     */
    public volatile Double latitude;
    public volatile Double longitude;

    public static LocationHolder getInstance() {
        return INSTANCE;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
