/*
 * Stand-in for the ZH bracelet SDK's bound service (com.zjw.zhbraceletsdk.service), a vendor
 * device SDK that is not served. Clients bind it and get the service from its LocalBinder.
 * It opens the GATT connection to the bracelet at the address given and tells the connection
 * listeners how it went; the settings sent to the bracelet are kept on the service. The vendor's
 * bracelet protocol is not rebuilt: once connected, the service finds the bracelet's service
 * (GattUuids2: one service, a write and a notify characteristic) and turns notifications on; the
 * bracelet pushes its records by itself, one frame a notification, in PacketCodec's layout. A
 * motion record (type 2) goes to the data listeners' onResponseMotionInfo, a heart-rate and
 * blood-pressure reading (type 11) to onResponseHeartInfo; other records are not read. Nothing is
 * written to the bracelet. Members the app calls under obfuscated names whose real names are not
 * known here keep those names: l, vvl (a connection listener), m, vvm (a data listener), vvy, y, r,
 * D, E, j.
 */
package com.zjw.zhbraceletsdk.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityConfig;
import unnamed.BleConstants;
import unnamed.ConfigEn;
import unnamed.DataListener;
import unnamed.DeviceListener2;
import unnamed.GattUuids2;
import unnamed.HeartRateConfig;
import unnamed.PacketCodec;
import unnamed.ResultDispatcher;

public class ZhBraceletService extends Service {

    /** The local binder; getService() returns the service. */
    public class LocalBinder extends Binder {
        public ZhBraceletService getService() {
            return ZhBraceletService.this;
        }
    }

    /** Record types of PacketCodec's frames. */
    private static final byte MOTION = 2;
    private static final byte HEART_RATE = 11;

    private final LocalBinder binder = new LocalBinder();
    private final List<DeviceListener2> connectorListeners = new ArrayList<>();
    private final List<DataListener> dataListeners = new ArrayList<>();

    private BluetoothGatt gatt;
    private boolean connected;

    private ActivityConfig userInfo;
    private HeartRateConfig heartRateConfig;
    private ConfigEn notificationConfig;
    private int stepMode;
    private int syncIntervalMs;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            List<DeviceListener2> listeners;
            boolean wasConnected;
            synchronized (ZhBraceletService.this) {
                wasConnected = connected;
                connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
                listeners = new ArrayList<>(connectorListeners);
            }
            for (DeviceListener2 listener : listeners) {
                if (connected) {
                    listener.onConnected();
                } else if (wasConnected) {
                    listener.onDisconnected();
                } else {
                    listener.onConnectFailed();
                }
            }
            if (connected) {
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(GattUuids2.SERVICE_UUID);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(GattUuids2.NOTIFY_CHARACTERISTIC_UUID);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(config);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] frame = characteristic.getValue();
            List<DataListener> listeners;
            ActivityConfig user;
            synchronized (ZhBraceletService.this) {
                listeners = new ArrayList<>(dataListeners);
                user = userInfo;
            }
            if (frame[10] == MOTION) {
                // without the user's profile, BleProtocol's height and weight
                ResultDispatcher.dispatchMotion(listeners, PacketCodec.decodeMotion(frame,
                        user != null ? user.height : 170, user != null ? user.weight : 65));
            } else if (frame[10] == HEART_RATE) {
                ResultDispatcher.dispatchHeartRate(listeners, PacketCodec.decodeHeartRate(frame, 0, 0, 0)); // references not read
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        closeGatt();
        super.onDestroy();
    }

    /** addConnectorListener */
    public synchronized void l(DeviceListener2 listener) {
        if (!connectorListeners.contains(listener)) {
            connectorListeners.add(listener);
        }
    }

    /** setConnectorListener: the same registration as l under the name the screens call. */
    public void vvl(DeviceListener2 listener) {
        l(listener);
    }

    /** addDataListener: told of each record the bracelet sends. */
    public synchronized void m(DataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    /** setDataListener: the same registration under the name the screens and StepJobIntentService call. */
    public void vvm(DataListener listener) {
        m(listener);
    }

    /** A failed start is reported as a failed connection. */
    public void connectDevice(String address) {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        BluetoothGatt newGatt = null;
        if (adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(address)) {
            closeGatt();
            newGatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
        }
        List<DeviceListener2> listeners;
        synchronized (this) {
            gatt = newGatt;
            listeners = new ArrayList<>(connectorListeners);
        }
        if (newGatt == null) {
            for (DeviceListener2 listener : listeners) {
                listener.onConnectFailed();
            }
        }
    }

    /** The connection listeners hear of it through the GATT callback. */
    public synchronized void disconnectDevice() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** resetDevice: the settings go back to the bracelet's defaults. */
    public synchronized void vvy() {
        userInfo = null;
        heartRateConfig = null;
        notificationConfig = null;
        stepMode = 0;
        syncIntervalMs = 0;
    }

    public synchronized void setUserInfo(ActivityConfig config) {
        userInfo = config;
    }

    /** setHeartRateConfig */
    public synchronized void B(HeartRateConfig config) {
        heartRateConfig = config;
    }

    /** setNotificationConfig */
    public synchronized void y(ConfigEn config) {
        notificationConfig = config;
    }

    /** setStepMode: 1 = steps add up over the day. */
    public synchronized void r(int mode) {
        stepMode = mode;
    }

    /** setSyncInterval, in milliseconds. */
    public synchronized void D(int intervalMs) {
        syncIntervalMs = intervalMs;
    }

    /**
     * stopMeasuring: the bracelet stops measuring on its own. Nothing is written to the bracelet
     * here, so this sends nothing.
     */
    public void E() {
    }

    /**
     * stopSync: the bracelet stops pushing its data. Nothing is written to the bracelet here, so
     * this sends nothing and the bracelet goes on pushing its records.
     */
    public void j() {
    }

    private synchronized void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
    }
}
