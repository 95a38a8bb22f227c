/*
 * Keeps one DeviceMaster per device id in masters and routes nearly every call by that id, either
 * to the master (readiness, notifications, MTU, RSSI, commands) or straight to BleManager2
 * (connection state, disconnect, scans, adapter). Data and sample listeners live in their own
 * maps, so they survive a master being dropped and are applied again on each connect. init() must
 * run first, because connect passes context to each new master. connect also records the options
 * and listener that restoreLastDevices reuses.
 */
package unnamed;

import android.content.Context;

import app.ble.core.BleManager2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device hub behind VitalClient: one DeviceMaster per connected device id (a CheckmeO2Master
 * for a Checkme O2), over the BLE layer (BleManager2). Listeners registered before a device
 * connects are handed to its master when it is made. It is also the masters' connect monitor: it
 * remembers the devices connected with auto connect (in memory, for this process) and connects
 * them again in restoreLastDevices().
 */
public class DeviceRegistry implements ConnectMonitorApi {

    /**
     * An eager singleton; getInstance() returns this same object.
     */
    public static final DeviceRegistry INSTANCE = new DeviceRegistry();

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Null until init() runs; connect hands it unchanged to every master it creates.
     */
    public Context context;
    /**
     * Only connect fills this map; entries leave through remove() or destroy(). Concurrent maps
     * let masters and callers use these maps from different threads without extra locking.
     */
    public final Map<String, DeviceMaster> masters = new ConcurrentHashMap<>();
    /**
     * Keyed by device id and independent of masters: the regist methods set these, and every
     * connect reads them again.
     */
    public final Map<String, DataReceiveListener> dataListeners = new ConcurrentHashMap<>();
    public final Map<String, SampleDataReceiveListener> sampleListeners = new ConcurrentHashMap<>();
    /** Devices to connect again, with the options and listener they were last connected with. */
    public final Map<String, Device> autoConnectDevices = new ConcurrentHashMap<>();
    /**
     * Written on every connect and needed by restoreLastDevices; a remembered device without an
     * entry here is returned but not reconnected.
     */
    public final Map<String, BleConnectOptions> lastOptions = new ConcurrentHashMap<>();
    /**
     * Only non-null listeners are stored, so a later connect with null keeps the earlier listener
     * for restore.
     */
    public final Map<String, BluetoothConnectListener> lastListeners = new ConcurrentHashMap<>();

    public void init(Context context) {
        this.context = context;
        BleManager2.getInstance().init3(context);
    }

    /**
     * Releases over a copy of the values, so changes to masters during release() do not affect the
     * loop. The listener maps, the remembered devices and the options are kept.
     */
    public void destroy() {
        for (DeviceMaster master : new ArrayList<>(masters.values())) {
            master.release();
        }
        masters.clear();
        BleManager2.getInstance().destroy();
    }

    public DeviceMaster getDeviceMaster(Device device) {
        return masters.get(device.getId());
    }

    /**
     * Drops the master without releasing or disconnecting it; its listeners stay in their maps and
     * go to the next master.
     */
    public void remove(Device device) {
        masters.remove(device.getId());
    }

    public void registStateListener(BluetoothStateListener listener) {
        BleManager2.getInstance().addStateListener(listener);
    }

    public void unregistStateListener(BluetoothStateListener listener) {
        BleManager2.getInstance().removeStateListener(listener);
    }

    public void startScan(ScanOptions options, BluetoothScanListener listener) {
        BleManager2.getInstance().startScan(options, listener);
    }

    /** Stops every scan. */
    public void stopScan() {
        BleManager2.getInstance().stopScan(null);
    }

    public void stopScan(BluetoothScanListener listener) {
        BleManager2.getInstance().stopScan(listener);
    }

    /**
     * Example: the first connect of id X finds no master, so initModel sets the device's model,
     * and that model picks CheckmeO2Master or DeviceMaster; the registry becomes both its connect
     * monitor and its lifecycle listener. A second connect for X reuses that master and skips
     * initModel.
     */
    public void connect(Device device, BleConnectOptions options, BluetoothConnectListener listener) {
        DeviceMaster master = masters.get(device.getId());
        if (master == null) {
            DeviceInfoUtils.initModel(device);
            master = device.getModel() == DeviceModel.Checkme_O2
                    ? new CheckmeO2Master(context, this, device) : new DeviceMaster(context, this, device);
            master.setLifecycleListener(this);
            masters.put(device.getId(), master);
        }
        // Stored listeners are applied again on every connect, so a listener registered before the
        // master exists still takes effect.
        DataReceiveListener dataListener = dataListeners.get(device.getId());
        if (dataListener != null) {
            master.setDataListener(dataListener);
        }
        SampleDataReceiveListener sampleListener = sampleListeners.get(device.getId());
        if (sampleListener != null) {
            master.setSampleDataListener(sampleListener);
        }
        // The options are remembered before the attempt, so restoreLastDevices can retry even a
        // connect that failed.
        lastOptions.put(device.getId(), options);
        if (listener != null) {
            lastListeners.put(device.getId(), listener);
        }
        master.connectDevice2(options, listener);
    }

    public void disconnect(Device device) {
        BleManager2.getInstance().disconnect(device.getId());
    }

    public void disconnect(Device device, BluetoothConnectListener listener) {
        // The listener reaches BleManager2 wrapped together with the device in a StatusListener.
        BleManager2.getInstance().disconnect(device.getId(), new StatusListener(device, listener));
    }

    public void disconnectAll() {
        BleManager2.getInstance().disconnectAll();
    }

    /**
     * Readiness comes from the master, not from BleManager2 as isConnected and isConnecting do;
     * the result is false when there is no master.
     */
    public boolean isDeviceReady(Device device) {
        DeviceMaster master = masters.get(device.getId());
        return master != null && master.isReady();
    }

    public boolean isConnecting(Device device) {
        return BleManager2.getInstance().isConnecting(device.getId());
    }

    public boolean isConnected(Device device) {
        return BleManager2.getInstance().isConnected(device.getId());
    }

    public int getConnectStatus(Device device) {
        return BleManager2.getInstance().getConnectStatus(device.getId());
    }

    /**
     * Returns a new list of the devices whose masters report ready; its order follows the map's
     * iteration and is not fixed.
     */
    public List<Device> getConnectedDeviceList() {
        List<Device> devices = new ArrayList<>();
        for (DeviceMaster master : masters.values()) {
            if (master.isReady()) {
                devices.add(master.getDevice());
            }
        }
        return devices;
    }

    public void enableBle() {
        BleManager2.getInstance().enableBle();
    }

    public void disableBle() {
        BleManager2.getInstance().disableBle();
    }

    /**
     * Returns BleManager2's runtime check code unchanged.
     */
    public int checkBle() {
        return BleManager2.getInstance().checkBleRuntime();
    }

    /**
     * Replaces any listener for this id and applies it now when a master exists; otherwise connect
     * applies it later.
     */
    public void registDataReceiver(Device device, DataReceiveListener listener) {
        dataListeners.put(device.getId(), listener);
        DeviceMaster master = masters.get(device.getId());
        if (master != null) {
            master.setDataListener(listener);
        }
    }

    /**
     * Forgets the listener so the next connect does not apply it again, and clears it on a current
     * master.
     */
    public void unregistDataReceiver(Device device) {
        dataListeners.remove(device.getId());
        DeviceMaster master = masters.get(device.getId());
        if (master != null) {
            master.clearDataListener();
        }
    }

    public void registSampleDataReceiver(Device device, SampleDataReceiveListener listener) {
        sampleListeners.put(device.getId(), listener);
        DeviceMaster master = masters.get(device.getId());
        if (master != null) {
            master.setSampleDataListener(listener);
        }
    }

    public void unregistSampleDataReceiver(Device device) {
        sampleListeners.remove(device.getId());
        DeviceMaster master = masters.get(device.getId());
        if (master != null) {
            master.clearSampleDataListener();
        }
    }

    /**
     * This method and the per-device operations below call onError 3200 right away when no master
     * exists, without touching BLE.
     */
    public void enableNotification(Device device, Callback callback) {
        DeviceMaster master = masters.get(device.getId());
        if (master == null) {
            callback.onError(3200, "device should connected first!");
            return;
        }
        // Adapts the master's notification callback to Callback; completion is passed on with a
        // null result.
        master.enableDataNotify(new NotifyCallback.NotificationCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(boolean enabled) {
                callback.onComplete(null);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void disableNotification(Device device, Callback callback) {
        DeviceMaster master = masters.get(device.getId());
        if (master == null) {
            callback.onError(3200, "device should connected first!");
            return;
        }
        master.disableDataNotify(callback);
    }

    public void requestMtu(Device device, int mtu, Callback callback, boolean isDelay) {
        DeviceMaster master = masters.get(device.getId());
        if (master == null) {
            callback.onError(3200, "device should connected first!");
            return;
        }
        master.requestMtu(mtu, callback, true);
    }

    public void readRemoteRssi(Device device, Callback callback, boolean isDelay) {
        DeviceMaster master = masters.get(device.getId());
        if (master == null) {
            callback.onError(3200, "device should connected first!");
            return;
        }
        master.readRemoteRssi(callback);
    }

    /** The time the patch clock was set to when it connected (0 when not connected). */
    public long getPatchClock(Device device) {
        DeviceMaster master = masters.get(device.getId());
        return master == null ? 0L : master.getLastSyncTime();
    }

    /** The connected master's own device object (with model, versions and extras), or the given one. */
    public Device toSdkDevice(Device device) {
        DeviceMaster master = masters.get(device.getId());
        return master == null ? device : master.getDevice();
    }

    /** Queues the command on its device's master; without one it ends as not connected. */
    public void execute(RealCommand command) {
        DeviceMaster master = masters.get(command.getDevice().getId());
        if (master == null) {
            command.setDispatcher(new Bp5sSession());
            command.onStart();
            command.onError(3200, "device not connected");
            return;
        }
        master.executeCommand(command);
    }

    /**
     * Firmware update runs in OTAManager, which is not part of this build, so it is answered as an
     * unsupported command.
     */
    public void startOTA(Device device, File otaFile, OTAListener otaListener, boolean checkVersion) {
        LogUtils.w("startOTA: OTA is not available");
        otaListener.onError(device, 4024, "unsupported command");
    }

    /** Connects the remembered devices that are not connected, and returns them all. */
    public List<Device> restoreLastDevices() {
        List<Device> devices = getDevices();
        for (Device device : devices) {
            BleConnectOptions options = lastOptions.get(device.getId());
            if (options != null && !isConnected(device) && !isConnecting(device)) {
                connect(device, options, lastListeners.get(device.getId()));
            }
        }
        return devices;
    }

    /**
     * The ConnectMonitorApi side: entries are keyed by id, so adding the same id again replaces
     * the stored Device.
     */
    @Override
    public void addDevice(Device device) {
        autoConnectDevices.put(device.getId(), device);
    }

    @Override
    public void removeDevice(Device device) {
        autoConnectDevices.remove(device.getId());
    }

    @Override
    public List<Device> getDevices() {
        // Returns a copy, so callers may iterate while devices are added or removed.
        return new ArrayList<>(autoConnectDevices.values());
    }
}
