/*
 * Delegates to AppContext, so both always return the same context.
 */
package unnamed;

import android.content.Context;

/**
 * The context the BLE SDK was started with.
 */
public final class SdkInitializer {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
