// Stand-in for the CRP bracelet SDK's CRPStepChangeListener (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepInfo;

/**
 * Told of the bracelet's step count today and, for past days, by how many days back.
 */
public interface CRPStepChangeListener {
    void onStepChange(CRPStepInfo info);

    void onPastStepChange(int dataLength, CRPStepInfo info);
}
