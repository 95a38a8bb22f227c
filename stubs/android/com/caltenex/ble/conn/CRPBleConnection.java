// Stand-in for the CRP bracelet SDK's CRPBleConnection (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The GATT connection to a CRP bracelet. Connection changes go to the state listener. The CRP
 * command set is not part of this tree, so the bracelet is spoken to in a frame layout of this
 * stand-in's own: one service with a write and a notify characteristic (the UUIDs below, made up).
 * Once connected, the connection finds the service and turns notifications on; a request asked
 * before then is written once they are on. A request is one type byte; the bracelet answers on the
 * notify characteristic with the same type byte and the values, which go to the listener:
 * 1 sync steps: today's steps, 4 bytes big-endian, to onStepChange;
 * 2 measure the heart rate once: bpm, 1 byte, to onMeasuring;
 * 3 measure SpO2: percent, 1 byte, to onBloodOxygenChange;
 * 4 measure blood pressure: systolic and diastolic mmHg, 1 byte each, to onBloodPressureChange.
 */
public class CRPBleConnection {

    public static final UUID SERVICE_UUID = UUID.fromString("5c7d0001-3f2a-4b8e-9c61-0a1b2c3d4e5f");
    public static final UUID WRITE_UUID = UUID.fromString("5c7d0002-3f2a-4b8e-9c61-0a1b2c3d4e5f");
    public static final UUID NOTIFY_UUID = UUID.fromString("5c7d0003-3f2a-4b8e-9c61-0a1b2c3d4e5f");

    /** The standard Client Characteristic Configuration descriptor. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final byte STEPS = 1;
    private static final byte HEART_RATE = 2;
    private static final byte BLOOD_OXYGEN = 3;
    private static final byte BLOOD_PRESSURE = 4;

    private BluetoothGatt gatt;
    private boolean ready;
    private byte pending;
    private CRPBleConnectionStateListener stateListener;
    private CRPStepChangeListener stepChangeListener;
    private CRPHeartRateChangeListener heartRateChangeListener;
    private CRPBloodOxygenChangeListener bloodOxygenChangeListener;
    private CRPBloodPressureChangeListener bloodPressureChangeListener;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            int state = status == BluetoothGatt.GATT_SUCCESS ? newState : BluetoothProfile.STATE_DISCONNECTED;
            CRPBleConnectionStateListener listener;
            synchronized (CRPBleConnection.this) {
                listener = stateListener;
                ready = false;
            }
            if (listener != null) {
                listener.onConnectionStateChange(state);
            }
            if (state == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(config);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            byte request;
            synchronized (CRPBleConnection.this) {
                ready = true;
                request = pending;
                pending = 0;
            }
            if (request != 0) {
                write(g, request);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] frame = characteristic.getValue();
            CRPStepChangeListener steps;
            CRPHeartRateChangeListener heartRate;
            CRPBloodOxygenChangeListener bloodOxygen;
            CRPBloodPressureChangeListener bloodPressure;
            synchronized (CRPBleConnection.this) {
                steps = stepChangeListener;
                heartRate = heartRateChangeListener;
                bloodOxygen = bloodOxygenChangeListener;
                bloodPressure = bloodPressureChangeListener;
            }
            if (frame[0] == STEPS && steps != null) {
                steps.onStepChange(new CRPStepInfo(ByteBuffer.wrap(frame).getInt(1)));
            } else if (frame[0] == HEART_RATE && heartRate != null) {
                heartRate.onMeasuring(frame[1] & 0xFF);
            } else if (frame[0] == BLOOD_OXYGEN && bloodOxygen != null) {
                bloodOxygen.onBloodOxygenChange(frame[1] & 0xFF);
            } else if (frame[0] == BLOOD_PRESSURE && bloodPressure != null) {
                bloodPressure.onBloodPressureChange(frame[1] & 0xFF, frame[2] & 0xFF);
            }
        }
    };

    synchronized void open(Context context, BluetoothDevice device) {
        gatt = device.connectGatt(context, false, gattCallback);
    }

    synchronized void close() {
        gatt.close();
    }

    public synchronized void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        stateListener = listener;
    }

    public synchronized void setStepChangeListener(CRPStepChangeListener listener) {
        stepChangeListener = listener;
    }

    public synchronized void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {
        heartRateChangeListener = listener;
    }

    public synchronized void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener listener) {
        bloodOxygenChangeListener = listener;
    }

    public synchronized void setBloodPressureChangeListener(CRPBloodPressureChangeListener listener) {
        bloodPressureChangeListener = listener;
    }

    public void syncStep() {
        request(STEPS);
    }

    public void startMeasureOnceHeartRate() {
        request(HEART_RATE);
    }

    public void startMeasureBloodOxygen() {
        request(BLOOD_OXYGEN);
    }

    public void startMeasureBloodPressure() {
        request(BLOOD_PRESSURE);
    }

    /** Written now if notifications are on, else kept until they are. */
    private void request(byte type) {
        BluetoothGatt g;
        synchronized (this) {
            if (!ready) {
                pending = type;
                return;
            }
            g = gatt;
        }
        write(g, type);
    }

    private static void write(BluetoothGatt g, byte type) {
        BluetoothGattCharacteristic characteristic = g.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
        characteristic.setValue(new byte[]{type});
        g.writeCharacteristic(characteristic);
    }
}
