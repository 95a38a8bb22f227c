// Stand-in for the CRP bracelet SDK's CRPBleConnection (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;

/**
 * The GATT connection to a CRP bracelet. Connection changes go to the state listener. The CRP
 * command set for steps and measurements is not part of this tree, so the sync and measure
 * requests send nothing and the data listeners are only kept.
 */
public class CRPBleConnection {

    private BluetoothGatt gatt;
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
            }
            if (listener != null) {
                listener.onConnectionStateChange(state);
            }
        }
    };

    synchronized void open(Context context, BluetoothDevice device) {
        gatt = device.connectGatt(context, false, gattCallback);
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
    }

    public void startMeasureOnceHeartRate() {
    }

    public void startMeasureBloodOxygen() {
    }

    public void startMeasureBloodPressure() {
    }
}
