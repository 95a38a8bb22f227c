// Stand-in for the CRP bracelet SDK's CRPHeartRateInfo (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.bean;

/**
 * Heart rates the bracelet stored over a day.
 */
public class CRPHeartRateInfo {
}
