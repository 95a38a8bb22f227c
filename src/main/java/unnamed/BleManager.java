/*
 * Contract of the SDK client the app uses for its patches, with every device addressed by its
 * Device model. Calls return at once, and scan, connect, notification and OTA results come through
 * the listener or Callback given. Per-device data receivers are set with a regist method and
 * removed with the matching unregist one, which takes only the Device.
 */
package unnamed;

import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.util.List;

/**
 * What the SDK client offers the app for its patches: Bluetooth state, scan, connect, data
 * receivers, notifications, OTA.
 */
public interface BleManager {
    void init(Context context);

    void destroy();

    void registStateListener(BluetoothStateListener listener);

    void unregistStateListener(BluetoothStateListener listener);

    void startScan(ScanOptions options, BluetoothScanListener listener);

    void stopScan();

    void stopScan(BluetoothScanListener listener);

    void connect(Device device, BleConnectOptions options, BluetoothConnectListener listener);

    void disconnect(Device device);

    /**
     * Disconnect works with or without a listener for the outcome; disconnectAll takes neither.
     */
    void disconnect(Device device, BluetoothConnectListener listener);

    void disconnectAll();

    boolean isDeviceReady(Device device);

    boolean isConnecting(Device device);

    boolean isConnected(Device device);

    List<Device> getConnectedDeviceList();

    void enableBle();

    void disableBle();

    int checkBle();

    /**
     * Data and sample-data receivers have separate regist calls, each keyed by the Device.
     */
    void registDataReceiver(Device device, DataReceiveListener listener);

    void unregistDataReceiver(Device device);

    void registSampleDataReceiver(Device device, SampleDataReceiveListener listener);

    void unregistSampleDataReceiver(Device device);

    int getConnectStatus(Device device);

    void enableNotification(Device device, Callback callback);

    void disableNotification(Device device, Callback callback);

    /**
     * requestMtu and readRemoteRssi report through a Callback and take an isDelay flag.
     */
    void requestMtu(Device device, int mtu, Callback callback, boolean isDelay);

    void readRemoteRssi(Device device, Callback callback, boolean isDelay);

    long getPatchClock(Device device);

    void startOTA(Device device, File otaFile, OTAListener otaListener);

    void startOTA(Device device, File otaFile, OTAListener otaListener, boolean checkVersion);
}
