// Stand-in for the CRP bracelet SDK's CRPBloodOxygenInfo (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.bean;

/**
 * Blood-oxygen values of a timed measurement.
 */
public class CRPBloodOxygenInfo {
}
