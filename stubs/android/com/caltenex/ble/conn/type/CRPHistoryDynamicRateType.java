// Stand-in for the CRP bracelet SDK's CRPHistoryDynamicRateType (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.type;

/**
 * Which stored heart-rate record a result is: today's or yesterday's.
 */
public enum CRPHistoryDynamicRateType {
    TODAY_HEART_RATE, YESTERDAY_HEART_RATE
}
