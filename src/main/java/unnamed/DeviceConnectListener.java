/*
 * Forwards every connection callback unchanged to PushManager2's connectListener. It ties the
 * sample receiver to the device's lifecycle: it is registered when the device is ready and
 * unregistered on disconnect, before forwarding in both cases. Each sample's extras are copied
 * into a new map, with time added from the sample when absent, and wrapped for the data callback,
 * which runs on the main thread. Samples that arrive while no callback is set are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Connection listener of the oximeter screen: connection steps go out on the EventBus as
 * PushManager2 does; once the device is ready its samples are handed to the data callback, on the
 * main thread, as named fields.
 */
public class DeviceConnectListener implements BluetoothConnectListener {

    public interface DataCallback {
        void onDataReceived(PushManager2.SampleData data);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be set or cleared at any time; the sample listener reads it once per sample.
     */
    private DataCallback dataCallback;

    private final SampleDataReceiveListener sampleListener = new SampleDataReceiveListener() {
        @Override
        public void onReceiveSampleData(Device device, boolean realTime, SampleData sampleData) {
            // Read once into a local, so a posted delivery still reaches the callback that was set
            // when the sample arrived, even if it is cleared before the post runs.
            final DataCallback callback = dataCallback;
            if (callback == null || sampleData == null) {
                return;
            }
            // A copy that keeps the extras' iteration order, so the posted data has its own map.
            Map<String, Object> fields = new LinkedHashMap<>(sampleData.extras);
            // A time already in the extras wins over the sample's own time field; a null time adds
            // nothing.
            if (!fields.containsKey("time") && sampleData.time != null) {
                fields.put("time", sampleData.time);
            }
            final PushManager2.SampleData data = new PushManager2.SampleData(fields);
            mainHandler.post(() -> callback.onDataReceived(data));
        }
    };

    public void setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
    }

    @Override
    public void onStart(Device device) {
        PushManager2.getInstance().connectListener.onStart(device);
    }

    @Override
    public void onConnecting(Device device) {
        PushManager2.getInstance().connectListener.onConnecting(device);
    }

    @Override
    public void onConnected(Device device) {
        PushManager2.getInstance().connectListener.onConnected(device);
    }

    @Override
    public void onError(Device device, int errorCode, String errorMsg) {
        PushManager2.getInstance().connectListener.onError(device, errorCode, errorMsg);
    }

    @Override
    public void onDisConnecting(Device device, boolean isActive) {
        PushManager2.getInstance().connectListener.onDisConnecting(device, isActive);
    }

    @Override
    public void onDisconnected(Device device, boolean isActive) {
        // Sample delivery for this device stops before the disconnect is forwarded; samples
        // already posted to the main thread still arrive.
        VitalClient.getInstance().unregistSampleDataReceiver(device);
        PushManager2.getInstance().connectListener.onDisconnected(device, isActive);
    }

    @Override
    public void onServiceReady(Device device) {
        PushManager2.getInstance().connectListener.onServiceReady(device);
    }

    @Override
    public void onEnableNotify(Device device) {
        PushManager2.getInstance().connectListener.onEnableNotify(device);
    }

    @Override
    public void onDeviceReady(Device device) {
        // Registered before the ready event is forwarded, so the receiver is in place by the time
        // listeners learn the device is ready.
        VitalClient.getInstance().registSampleDataReceiver(device, sampleListener);
        PushManager2.getInstance().connectListener.onDeviceReady(device);
    }

    @Override
    public void onRetryConnect(Device device, int retryCount, int retryTotalCount, long retryDelayTime) {
        PushManager2.getInstance().connectListener.onRetryConnect(device, retryCount, retryTotalCount, retryDelayTime);
    }

    @Override
    public void onTryRescanning(Device device) {
        PushManager2.getInstance().connectListener.onTryRescanning(device);
    }

    @Override
    public void onStartScan(Device device) {
        PushManager2.getInstance().connectListener.onStartScan(device);
    }

    @Override
    public void onStopScan(Device device) {
        PushManager2.getInstance().connectListener.onStopScan(device);
    }

    @Override
    public void onTryReconnect(Device device) {
        PushManager2.getInstance().connectListener.onTryReconnect(device);
    }

    @Override
    public boolean onResume(Device device) {
        // Always returns true, without forwarding to PushManager2.
        return true;
    }
}
