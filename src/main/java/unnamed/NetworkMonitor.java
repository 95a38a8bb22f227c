/*
 * One listener list and one main-looper handler are shared. The handler is given this monitor so
 * it can reach the listeners when a change is posted to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the network listeners and the main-thread handler that NetworkChangeReceiver posts
 * connectivity changes to; NetworkHandler hands them on to the listeners.
 */
public class NetworkMonitor {
    public final List<NetworkListener> listeners = new ArrayList<>();
    public final Handler handler = new NetworkHandler(this, Looper.getMainLooper());

    /**
     * These static accessors return the same public fields, for callers that hold only the
     * monitor.
     */
    public static Handler getHandler(NetworkMonitor monitor) {
        return monitor.handler;
    }

    public static List<NetworkListener> getListeners(NetworkMonitor monitor) {
        return monitor.listeners;
    }
}
