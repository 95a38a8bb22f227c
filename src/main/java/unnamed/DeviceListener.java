/*
 * Both callbacks have empty default bodies, so an implementer overrides only the ones it needs.
 */
package unnamed;

/**
 * Listener of a device port: its connection state changes and the data it receives.
 */
public interface DeviceListener {

    default void onStateChanged(int state) {
    }

    default void onDataReceived(byte[] data) {
    }
}
