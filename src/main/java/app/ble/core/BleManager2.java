/*
 * Wraps a shared BleDeviceManager as one app-wide singleton that scans, connects and does GATT
 * reads, writes and notifications, mostly by passing calls straight through. init3 must run first:
 * it stores the context, initializes the device manager, registers the adapter-state and pairing
 * receivers and subscribes this object to the event bus. Adapter on/off broadcasts fan out to the
 * registered state listeners, and characteristic-change events from the bus are routed by device
 * address to one listener per MAC. Scan sessions are kept per scan listener until stopScan removes
 * them, and destroy undoes what init3 set up.
 */
package app.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.PairRequestReceiver;
import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BleCharacteristicEvent;
import unnamed.ConnectCallback;
import unnamed.MtuCallback;
import unnamed.NotifyCallback;
import unnamed.ReadCharacterCallback;
import unnamed.ReadDescriptorCallback;
import unnamed.ReadRssiCallback;
import unnamed.RefreshCacheCallback;
import unnamed.ScanSession;
import unnamed.WriteCharacterCallback;
import unnamed.WriteCharacterReliableCallback;
import unnamed.WriteDescriptorCallback;

public class BleManager2 {
    public static final String TAG = "BleManager";

    /**
     * Null until init3 and again after destroy; every delegating method dereferences it, so
     * calling one outside that window throws NullPointerException.
     */
    public BleDeviceManager deviceManager;

    /**
     * Kept free of duplicates by addStateListener; read by stateReceiver through a copy on each
     * broadcast.
     */
    public List<BluetoothStateListener> stateListeners = new ArrayList<>();
    /**
     * Holds one listener per MAC address, so adding a second listener for the same MAC replaces
     * the first.
     */
    public Map<String, CharacteristicChangeListener> notifyListeners = new HashMap<>();
    /**
     * Keyed by the caller's scan listener, so each listener owns at most one session; the
     * concurrent map lets stopScan(null) remove entries while walking them.
     */
    public ConcurrentHashMap<BluetoothScanListener, ScanSession> scanSessions = new ConcurrentHashMap<>();

    public BroadcastReceiver pairRequestReceiver = new PairRequestReceiver();

    /**
     * Handed to the device manager in registerReceivers; only the final STATE_ON and STATE_OFF
     * values notify listeners, while intermediate states such as turning on or off fall to the
     * default branch and are ignored.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 蓝牙的开关状态
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            // 之前的蓝牙的开关状态
            int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    // Iterates a snapshot of the list, so a listener may add or remove state
                    // listeners from inside this callback.
                    for (BluetoothStateListener listener : new ArrayList<>(stateListeners)) {
                        listener.onBlutoothOpen();
                    }
                    break;
                case BluetoothAdapter.STATE_OFF:
                    for (BluetoothStateListener listener : new ArrayList<>(stateListeners)) {
                        listener.onBlutoothClose();
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Set by init3 and used to register and unregister the pairing receiver and for the runtime
     * check.
     */
    public Context context;

    /**
     * Needs context and deviceManager already set by init3. The pairing filter's priority sits one
     * below the system high-priority value, so this receiver gets the ordered pairing broadcast
     * ahead of receivers left at default priority.
     */
    private void registerReceivers() {
        deviceManager.registBluetoothReceiver(stateReceiver);
        IntentFilter pairIF = new IntentFilter();
        pairIF.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        pairIF.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(pairRequestReceiver, pairIF);
    }

    private void unregisterReceivers() {
        deviceManager.unregistBluetoothReceiver();
        // unregisterReceiver throws if the receiver is not registered; swallowing that lets
        // destroy go on to release the remaining resources.
        try {
            context.unregisterReceiver(pairRequestReceiver);
        }catch (Exception e){

        }
    }

    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(context);
    }

    /**
     * The order matters: context is stored before registerReceivers uses it, and the device
     * manager is initialized before stateReceiver is registered through it. The isRegistered check
     * keeps a repeated init3 from subscribing this object to the event bus twice.
     */
    public void init3(Context context) {
        this.context = context;
        deviceManager = BleDeviceManager.getInstance();
        deviceManager.init(context);
        registerReceivers();
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }
    /**
     * Uses equals through contains, so adding the same listener again has no effect.
     */
    public void addStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * A listener that already has a session reuses it, and that session keeps the options from its
     * first creation while the new scanOptions still go to the device manager; for example,
     * starting with options A and then B scans with B through a session built with A.
     */
    public void startScan(ScanOptions scanOptions, BluetoothScanListener scanCallback) {
        ScanSession scanSession = scanSessions.get(scanCallback);
        if (scanSession == null) {
            scanSession = new ScanSession(scanOptions, scanCallback);
            scanSessions.put(scanCallback, scanSession);
        }
        deviceManager.startScan(scanOptions, scanSession);
    }

    public void stopScan(BluetoothScanListener scanCallback) {
        // a null listener stops every running scan session
        if (scanCallback == null) {
            for (Map.Entry<BluetoothScanListener, ScanSession> entry : scanSessions.entrySet()) {
                deviceManager.stopScan(entry.getValue());
                scanSessions.remove(entry.getKey());
            }
            return;
        }
        // A listener with no session gets error 3002 and nothing is stopped.
        ScanSession scanSession = scanSessions.get(scanCallback);
        if (scanSession == null) {
            scanCallback.onError(3002, "scanning with the listener not started");
            return;
        }

        // The session is removed from the map before the scan is stopped, so the listener can
        // start a fresh session afterwards.
        ScanSession removed = scanSessions.remove(scanCallback);
        deviceManager.stopScan(removed);
    }

    public Device getScannedDevice(String mac) {
        // Returns null when the device manager has no scan result for this MAC; the name comes
        // from the scanned BluetoothDevice and may itself be null.
        ScanResult scanResult = deviceManager.findScanDevice(mac);
        if (scanResult != null) {
            String deviceName = scanResult.getDevice().getName();
            return new Device(mac, deviceName, scanResult.getRssi());
        }
        return null;
    }

    public boolean isConnecting(String mac) {
        return deviceManager.isConnecting(mac);
    }

    public int getConnectStatus(String mac) {
        return deviceManager.getConnectStatus(mac);
    }

    public boolean isConnected(String mac) {
        return deviceManager.isConnected(mac);
    }

    /**
     * Connection and GATT methods from here down hand their arguments, including the
     * callback-thread flags, unchanged to the device manager, which does the work and drives the
     * callbacks.
     */
    public void connect(String mac, BleConnectOptions bleConnectOptions, ConnectCallback connectCallback) {
        deviceManager.connect(mac, bleConnectOptions, connectCallback);
    }


    public void disconnect(String mac) {
        deviceManager.disconnect(mac);
    }

    public void disconnect(String mac, ConnectCallback connectCallback) {
        deviceManager.disconnect(mac, connectCallback);
    }

    public void disconnectQuietly(String mac) {
        deviceManager.disconnectQuietly(mac);
    }

    public void removeConnectCallback(String mac, ConnectCallback callback) {
        deviceManager.removeConnectCallback(mac, callback);
    }

    public void disconnectAll() {
        deviceManager.disconnectAll();
    }

    public void refreshDeviceCache(String mac, RefreshCacheCallback.RefreshCacheListener listener, boolean uiThread) {
        deviceManager.refreshDeviceCache(mac, listener, uiThread);
    }

    public void readRemoteRssi(String mac, ReadRssiCallback.RssiCallback rssiCallback, boolean callbackOnMainThread) {
        deviceManager.readRemoteRssi(mac, rssiCallback, callbackOnMainThread);
    }

    public void requestMtu(String mac, int mtu, MtuCallback.MtuListener mtuCallback, boolean callbackOnMainThread) {
        deviceManager.requestMtu(mac, mtu, mtuCallback, callbackOnMainThread);
    }


    public void readCharacteristic(String mac, UUID sUuid, UUID cUuid, ReadCharacterCallback.ReadCharacterListener listener, boolean uiThread) {
        deviceManager.readCharacter(mac, sUuid, cUuid, listener, uiThread);
    }

    public void openNotify(final String mac, UUID sUuid, UUID cUuid, NotifyCallback.NotificationCallback listener, boolean uiThread) {
        deviceManager.openNotify(mac, sUuid, cUuid, listener, uiThread);
    }

    public void closeNotify(final String mac, UUID sUuid, UUID cUuid, final NotifyCallback.NotificationCallback listener, boolean uiThread) {
        deviceManager.closeNotify(mac, sUuid, cUuid, listener, uiThread);
    }

    public void readDescriptor(String mac, UUID serviceUUID, UUID uuid, UUID descriptorUUID,
                               final ReadDescriptorCallback.ReadDescriptorListener listener, boolean uiThread) {
        deviceManager.readDescriptor(mac, serviceUUID, uuid, descriptorUUID, listener, uiThread);
    }

    public void writeDescriptor(String mac, UUID serviceUUID, UUID uuid, UUID descriptorUUID, byte[] writeValue, final WriteDescriptorCallback.WriteDescriptorListener listener, boolean uiThread) {
        deviceManager.writeDescriptor(mac, serviceUUID, uuid, descriptorUUID, writeValue, listener, uiThread);
    }

    public void writeCharacteristic(String mac, UUID serviceUUID, UUID uuid, byte[] value, final WriteCharacterCallback.WriteCharacterListener listener, boolean uiThread) {
        deviceManager.writeCharacter(mac, serviceUUID, uuid, value, listener, uiThread);
    }

    public void writeCharacteristicReliable(String mac, UUID serviceUUID, UUID uuid, byte[] value, final WriteCharacterReliableCallback.WriteCharacterReliableListener listener, boolean uiThread) {
        deviceManager.writeCharacterReliable(mac, serviceUUID, uuid, value, listener, uiThread);

    }


    public interface CharacteristicChangeListener {
        void onChanged(BleCharacteristicEvent event);
    }

    /**
     * 请确保不要重复设置监听器
     */
    public void addNotifyListener(String mac, CharacteristicChangeListener listener) {
        notifyListeners.put(mac, listener);
    }

    public void removeNotifyListener(String mac) {
        notifyListeners.remove(mac);
    }

    /**
     * Runs on the thread that posted the event under the bus's default posting mode; events for
     * addresses with no listener are dropped.
     */
    @Subscribe
    public void onCharacteristicChanged(BleCharacteristicEvent event) {
        CharacteristicChangeListener listener = notifyListeners.get(event.device.getAddress());
        if (listener == null) {
            return;
        }
        listener.onChanged(event);
    }


    public BleManager2() {
    }

    /**
     * Receivers and the bus subscription go first so no callbacks reach the manager after
     * teardown; afterwards deviceManager is null and other methods fail until init3 runs again.
     */
    public void destroy() {

        unregisterReceivers();
        EventBusHelper.unregister(this);
        notifyListeners.clear();
        deviceManager.destroy();
        deviceManager = null;
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        return deviceManager.getBluetoothDevice(mac);
    }

    public void enableBle() {
        deviceManager.enableBle();
    }

    public void disableBle() {
        deviceManager.disableBle();
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and lazily on first access.
     */
    public static class SingletonHolder {
        public static final BleManager2 INSTANCE = new BleManager2();

        public static BleManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static BleManager2 getInstance() {
        return SingletonHolder.getInstance();
    }
}
