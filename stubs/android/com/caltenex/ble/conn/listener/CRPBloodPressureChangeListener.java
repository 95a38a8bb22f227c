// Stand-in for the CRP bracelet SDK's CRPBloodPressureChangeListener (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.listener;

/**
 * Told of a blood-pressure reading.
 */
public interface CRPBloodPressureChangeListener {
    void onBloodPressureChange(int systolic, int diastolic);
}
