package com.caltenex.ble.conn.bean;

/**
 * The heart rate of one workout the bracelet recorded.
 */
public class CRPMovementHeartRateInfo {
}
