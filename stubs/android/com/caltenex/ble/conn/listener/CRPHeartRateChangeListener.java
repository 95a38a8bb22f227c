// Stand-in for the CRP bracelet SDK's CRPHeartRateChangeListener (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.type.CRPHistoryDynamicRateType;

import java.util.List;

/**
 * Told of heart-rate readings: live values while measuring, a one-off result, and the stored
 * histories.
 */
public interface CRPHeartRateChangeListener {
    void onMeasuring(int heartRate);

    void onOnceMeasureComplete(int heartRate);

    void onMeasureComplete(CRPHistoryDynamicRateType rateType, CRPHeartRateInfo rateInfo);

    void on24HourMeasureResult(CRPHeartRateInfo rateInfo);

    void onMovementMeasureResult(List<CRPMovementHeartRateInfo> rateInfoList);
}
