/*
 * Sends a link-state change to every DeviceListener2 in a list, in list order: clear reports a
 * disconnect and restore a connection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells BraceletService's connection listeners how the bracelet's link went.
 */
public final class ListHelper {

    /** The bracelet dropped. */
    public static void clear(List<DeviceListener2> listeners) {
        // Iterates over a copy, so a listener that adds or removes itself during its callback
        // causes no ConcurrentModificationException; the change applies from the next call.
        for (DeviceListener2 listener : new ArrayList<>(listeners)) {
            listener.onDisconnected();
        }
    }

    /** The bracelet is connected and its notifications are on. */
    public static void restore(List<DeviceListener2> listeners) {
        for (DeviceListener2 listener : new ArrayList<>(listeners)) {
            listener.onConnected();
        }
    }
}
