package com.caltenex.ble.conn.listener;

/**
 * Told of a blood-pressure reading.
 */
public interface CRPBloodPressureChangeListener {
    void onBloodPressureChange(int systolic, int diastolic);
}
