/*
 * Process-wide store of the application Context and the location-grant settings, set through init
 * on the single INSTANCE.
 */
package unnamed;

import android.content.Context;

import com.brirotro.sdk.open.config.LocationGrantConfig;

/**
 * Holds whether the app granted location info to the SDK's uploaded events (off by default).
 */
public class LocationManager {
    public static final LocationManager INSTANCE = new LocationManager();

    public Context context;
    /**
     * Starts as a default config, so reading config before init never yields null.
     */
    public LocationGrantConfig config = new LocationGrantConfig();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, LocationGrantConfig config) {
        this.context = context;
        // A null config is replaced by a fresh default, so init(ctx, null) leaves config as a new
        // LocationGrantConfig.
        this.config = config == null ? new LocationGrantConfig() : config;
    }
}
