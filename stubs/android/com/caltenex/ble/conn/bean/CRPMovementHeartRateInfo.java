// Stand-in for the CRP bracelet SDK's CRPMovementHeartRateInfo (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.bean;

/**
 * The heart rate of one workout the bracelet recorded.
 */
public class CRPMovementHeartRateInfo {
}
