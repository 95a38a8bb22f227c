/*
 * Receives the steps of one device's connection, each keyed by its MAC address. All abstract
 * methods must be implemented, and the two defaults let an implementer ignore disconnect requests
 * and get request failures through onError2.
 */
package unnamed;

/**
 * Connection progress of one device address, as the BLE layer reports it.
 */
public interface ConnectCallback {
    void onStart2(String mac);

    void onConnecting(String mac);

    void onConnected2(String mac);

    void onServiceReady2(String mac);

    void onDisConnecting2(String mac, boolean isForce);

    void onDisconnected2(String mac, boolean isForce);

    void onError2(String mac, int code, String msg);

    void onRetryConnect(String mac, int currentCount, int totalCount, long retryDelay);

    void onTryRescanning(String mac);

    void onTryReconnect(String mac);

    /** A disconnect was asked for. */
    default void onStartDisconnect(String mac) {
    }

    /** A request on this connection failed. */
    default void onError(String mac, int code, String msg) {
        // Handled the same way as connection errors unless overridden.
        onError2(mac, code, msg);
    }
}
