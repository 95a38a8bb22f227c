/*
 * Clears the phone's cached GATT services as a BleRequest. perform finishes within the same call,
 * with no timeout, and reports the result only to a RefreshCacheListener.
 */
package unnamed;

/**
 * Clears the phone's cached GATT services of the device.
 */
public class RefreshCacheCallback extends BleRequest {
    public interface RefreshCacheListener extends RequestCallback2 {
        void onRefreshed(boolean success);
    }

    public RefreshCacheCallback(String name, BleConnection2 options, RefreshCacheListener listener) {
        super(name, listener, options);
    }

    @Override
    public void perform() {
        // The result of GattUtils.refreshGattCache is passed on as it is; false is reported
        // through onRefreshed, not onError.
        boolean ok = GattUtils.refreshGattCache(getGatt());
        // The callback is kept before finishRequest, and the listener hears of the result only
        // after the request has left the queue.
        RequestCallback2 cb = callback;
        finishRequest();
        if (cb instanceof RefreshCacheListener) {
            ((RefreshCacheListener) cb).onRefreshed(ok);
        }
    }

    @Override
    public String getTypeName() {
        return "RefreshCache";
    }
}
