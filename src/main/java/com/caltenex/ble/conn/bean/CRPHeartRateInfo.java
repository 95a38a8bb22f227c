package com.caltenex.ble.conn.bean;

/**
 * Heart rates the bracelet stored over a day.
 */
public class CRPHeartRateInfo {
}
