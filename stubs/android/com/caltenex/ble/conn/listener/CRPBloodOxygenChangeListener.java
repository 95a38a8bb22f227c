// Stand-in for the CRP bracelet SDK's CRPBloodOxygenChangeListener (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;

/**
 * Told of blood-oxygen readings and of the timed measurement.
 */
public interface CRPBloodOxygenChangeListener {
    void onBloodOxygenChange(int bloodOxygen);

    void onTimingMeasure(int state);

    void onTimingMeasureResult(CRPBloodOxygenInfo bloodOxygenInfo);
}
