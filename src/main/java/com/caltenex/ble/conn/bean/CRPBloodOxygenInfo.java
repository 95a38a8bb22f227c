package com.caltenex.ble.conn.bean;

/**
 * Blood-oxygen values of a timed measurement.
 */
public class CRPBloodOxygenInfo {
}
