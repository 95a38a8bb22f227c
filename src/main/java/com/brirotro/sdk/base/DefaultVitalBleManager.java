/*
 * Base BLE manager whose public methods forward to the DeviceRegistry singleton, logging some
 * calls on the way. init must run first: it stores the application context in a static field and
 * starts the registry. Before init, or after destroy sets the registry to null, the forwarding
 * methods throw NullPointerException. initApplication registers an AppLifecycleTracker so that
 * isForeground can report the app's state.
 */
package com.brirotro.sdk.base;

import android.app.Application;
import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import java.util.List;

import unnamed.AppLifecycleTracker;
import unnamed.BleManager;
import unnamed.DeviceRegistry;

public abstract class DefaultVitalBleManager implements BleManager {

    /**
     * Static, so it is shared by every instance and read directly by VitalClient's modules and
     * extension.
     */
    public static Context mContext;
    public DeviceRegistry mDeviceHub;
    public Application application;
    public AppLifecycleTracker appLifecycleTracker = new AppLifecycleTracker();

    public Context getAppContext() {
        return mContext;
    }

    /**
     * A null Application is stored but not registered. Until a non-null one is registered, the
     * tracker gets no activity callbacks, so isForeground depends on this call.
     */
    public void initApplication(Application application) {
        this.application = application;
        if (this.application != null) {
            this.application.registerActivityLifecycleCallbacks(appLifecycleTracker);
        }
    }

    public boolean isForeground() {
        return appLifecycleTracker.isForeground();
    }

    /**
     * A null context throws NullPointerException with a message here, instead of failing later.
     */
    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        // Keeps the application context, so the static field never holds a passed Activity.
        mContext = context.getApplicationContext();
        mDeviceHub = DeviceRegistry.getInstance();
        mDeviceHub.init(mContext);
    }

    @Override
    public void registStateListener(BluetoothStateListener listener) {
        mDeviceHub.registStateListener(listener);
    }

    /**
     * options must be non-null because its log flag is read first; the scan log line appears only
     * when that flag is on.
     */
    @Override
    public void startScan(ScanOptions options, BluetoothScanListener listener) {
        if (options.getEnableLog()) {
            LogUtils.i("VitalClient#startScan(" + options.toString() + ")");
        }
        mDeviceHub.startScan(options, listener);
    }

    @Deprecated
    @Override
    public void stopScan() {
        LogUtils.i("VitalClient#stopScan()");
        mDeviceHub.stopScan();
    }

    @Override
    public void stopScan(BluetoothScanListener listener) {
        // Logs the listener's identity hash so that scan stops can be matched to listeners without
        // calling their toString.
        LogUtils.i("VitalClient#stopScan(" + System.identityHashCode(listener) + ")");
        mDeviceHub.stopScan(listener);
    }

    /**
     * Returns the devices that the registry's restoreLastDevices reports.
     */
    public List<Device> connectLastDevice() {
        LogUtils.i("VitalClient#connectLastDevice()");
        return mDeviceHub.restoreLastDevices();
    }

    @Override
    public void connect(Device device, BleConnectOptions options, BluetoothConnectListener listener) {
        // device and options are dereferenced for logging, so null arguments throw before the
        // registry sees them.
        LogUtils.i("VitalClient#connect(" + device.toString() + ", " + options.toString() + ")");
        mDeviceHub.connect(device, options, listener);
    }

    @Override
    public void disconnect(Device device) {
        LogUtils.i("VitalClient#disconnect()");
        mDeviceHub.disconnect(device);
    }

    @Override
    public void disconnectAll() {
        mDeviceHub.disconnectAll();
    }

    @Override
    public void disconnect(Device device, BluetoothConnectListener listener) {
        LogUtils.i("VitalClient#disconnect()");
        mDeviceHub.disconnect(device, listener);
    }

    @Override
    public boolean isDeviceReady(Device device) {
        return mDeviceHub.isDeviceReady(device);
    }

    @Override
    public boolean isConnecting(Device device) {
        return mDeviceHub.isConnecting(device);
    }

    @Override
    public boolean isConnected(Device device) {
        return mDeviceHub.isConnected(device);
    }

    @Override
    public List<Device> getConnectedDeviceList() {
        return mDeviceHub.getConnectedDeviceList();
    }

    @Override
    public void unregistStateListener(BluetoothStateListener listener) {
        mDeviceHub.unregistStateListener(listener);
    }

    @Override
    public void enableBle() {
        mDeviceHub.enableBle();
    }

    @Override
    public void disableBle() {
        mDeviceHub.disableBle();
    }

    @Override
    public int checkBle() {
        // The registry's status code is logged and passed through unchanged.
        int ret = mDeviceHub.checkBle();
        LogUtils.i("VitalClient#checkBle(): ret = " + ret);
        return ret;
    }

    @Override
    public void registDataReceiver(Device device, DataReceiveListener listener) {
        // The device is dereferenced for logging, so a null device throws here; the same holds for
        // the other receiver methods below.
        LogUtils.d("VitalClient#registDataReceiver(" + device.toString() + ")");
        mDeviceHub.registDataReceiver(device, listener);
    }

    @Override
    public void unregistDataReceiver(Device device) {
        LogUtils.d("VitalClient#unregistDataReceiver(" + device.toString() + ")");
        mDeviceHub.unregistDataReceiver(device);
    }

    @Override
    public void registSampleDataReceiver(Device device, SampleDataReceiveListener listener) {
        LogUtils.d("VitalClient#registSampleDataReceiver(" + device.toString() + ")");
        mDeviceHub.registSampleDataReceiver(device, listener);
    }

    @Override
    public void unregistSampleDataReceiver(Device device) {
        LogUtils.d("VitalClient#unregistSampleDataReceiver(" + device.toString() + ")");
        mDeviceHub.unregistSampleDataReceiver(device);
    }

    @Override
    public int getConnectStatus(Device device) {
        return mDeviceHub.getConnectStatus(device);
    }

    @Override
    public void enableNotification(Device device, Callback callback) {
        LogUtils.i("VitalClient#enableNotification(" + device.toString() + ")");
        mDeviceHub.enableNotification(device, callback);
    }

    @Override
    public void disableNotification(Device device, Callback callback) {
        LogUtils.i("VitalClient#disableNotification(" + device.toString() + ")");
        mDeviceHub.disableNotification(device, callback);
    }

    /**
     * The isDelay flag is passed to the registry as is; the registry decides its effect.
     */
    @Override
    public void requestMtu(Device device, int mtu, Callback callback, boolean isDelay) {
        mDeviceHub.requestMtu(device, mtu, callback, isDelay);
    }

    @Override
    public void readRemoteRssi(Device device, Callback callback, boolean isDelay) {
        mDeviceHub.readRemoteRssi(device, callback, isDelay);
    }

    @Override
    public void destroy() {
        // The null check and the cleared field make a second destroy do nothing, while every
        // forwarding method needs init to run again.
        if (mDeviceHub != null) {
            mDeviceHub.destroy();
            mDeviceHub = null;
        }
    }

    @Override
    public long getPatchClock(Device device) {
        return mDeviceHub.getPatchClock(device);
    }

    /**
     * Maps a caller's Device to the registry's own Device object, which realExecute passes to
     * CommandFactory.
     */
    public Device getSDKDevice(Device device) {
        return mDeviceHub.toSdkDevice(device);
    }
}
