/*
 * Filters connection events by device id and forwards each matching one to a
 * BluetoothConnectListener, replacing the id string with the Device the filter was built with.
 * Events whose id differs from mDevice.getId() are dropped silently. Callback methods ending in 2
 * map to the listener method without the suffix, for example onConnected2 to onConnected.
 */
package unnamed;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

import java.util.Objects;

public class StatusListener implements ConnectCallback {
    public BluetoothConnectListener listener;
    public Device mDevice;

    public StatusListener(Device device, BluetoothConnectListener listener) {
        // Null arguments fail here with NullPointerException rather than later inside a callback.
        Objects.requireNonNull(listener);
        Objects.requireNonNull(device);
        this.listener = listener;
        this.mDevice = device;
    }

    @Override
    public void onServiceReady2(String deviceId) {
        // Equality is tested on mDevice's id, so a null deviceId is dropped rather than throwing.
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onServiceReady(this.mDevice);
        }
    }

    @Override
    public void onDisConnecting2(String deviceId, boolean isManual) {
        if (this.mDevice.getId().equals(deviceId)) {
            // isManual passes through unchanged for both disconnect events.
            this.listener.onDisConnecting(this.mDevice, isManual);
        }
    }

    @Override
    public void onTryRescanning(String deviceId) {
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onTryRescanning(this.mDevice);
        }
    }

    @Override
    public void onRetryConnect(String deviceId, int retryCount, int max, long interval) {
        if (this.mDevice.getId().equals(deviceId)) {
            // Retry count, maximum and interval pass through unchanged.
            this.listener.onRetryConnect(this.mDevice, retryCount, max, interval);
        }
    }

    @Override
    public void onStart2(String deviceId) {
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onStart(this.mDevice);
        }
    }

    @Override
    public void onConnecting(String deviceId) {
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onConnecting(this.mDevice);
        }
    }

    @Override
    public void onDisconnected2(String deviceId, boolean isManual) {
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onDisconnected(this.mDevice, isManual);
        }
    }

    @Override
    public void onTryReconnect(String deviceId) {
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onTryReconnect(this.mDevice);
        }
    }

    @Override
    public void onError2(String deviceId, int errorCode, String errMsg) {
        if (this.mDevice.getId().equals(deviceId)) {
            // The error code and message are passed on as received.
            this.listener.onError(this.mDevice, errorCode, errMsg);
        }
    }

    @Override
    public void onConnected2(String deviceId) {
        if (this.mDevice.getId().equals(deviceId)) {
            this.listener.onConnected(this.mDevice);
        }
    }
}
