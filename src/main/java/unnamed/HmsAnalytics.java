package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Static entry point for reporting analytics data.
 */
public abstract class HmsAnalytics {
    public static AnalyticsImpl instance;

    /**
     * Returns the shared analytics instance, creating it on first use.
     *
     * @return the analytics instance
     */
    public static synchronized AnalyticsImpl getInstance() {
        // Synchronized so concurrent first calls create only one instance.
        if (instance == null) {
            // A null result is not stored, so the next call asks the factory again.
            instance = AnalyticsFactory.getInstance().createAnalytics();
        }
        return instance;
    }

    /**
     * Checks whether the SDK is enabled.
     *
     * @return true if the SDK is enabled, false otherwise.
     */
    public static boolean isSdkEnabled() {
        return AnalyticsFactory.getInstance().isSdkEnabled();
    }

    /**
     * Reports a custom event. Only data types 0 and 1 are collected.
     *
     * @param type  type of the data
     * @param event the event flag to report.
     * @param params the params for the event
     */
    public static void reportEvent(int type, String event, LinkedHashMap<String, String> params) {
        // Nothing is sent while no instance exists or ConfigManager reports reporting disabled.
        if (getInstance() == null || ConfigManager.getInstance().isEnabled() == false) {
            return;
        }
        // Any other type is only logged and never reported.
        if (type == 1 || type == 0) {
            instance.reportEvent(type, event, params);
        } else {
            SdkLogger.warn("hmsSdk", "Data type no longer collects range.type: " + type);
        }
    }

    /**
     * Instant flushing all cached data.
     */
    public static void flushReport() {
        if (getInstance() == null || ConfigManager.getInstance().isEnabled() == false) {
            return;
        }
        instance.flush(-1);
    }

    /**
     * Reports data in the legacy format.
     *
     * @param ctx   the context for reporting the data
     * @param event the event flag to report.
     * @param data  the data to be reported.
     */
    @Deprecated
    public static void reportLegacyEvent(Context ctx, String event, String data) {
        // Unlike the other entry points, this one does not consult ConfigManager.
        if(getInstance() == null) {
            return;
        }
        instance.reportLegacyEvent(ctx, event, data);
    }
}
