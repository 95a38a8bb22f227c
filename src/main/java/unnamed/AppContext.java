/*
 * Reads the context from MvpGlobalContextProvider's companion on each call, so it gives whatever
 * that provider holds at that moment.
 */
package unnamed;

import android.content.Context;

import com.cynovex.basemvp.base.MvpGlobalContextProvider;

/**
 * The application context the BLE SDK works with: the one the app's context provider holds.
 */
public final class AppContext {

    public static Context getContext() {
        return MvpGlobalContextProvider.Companion.getAppContext();
    }
}
