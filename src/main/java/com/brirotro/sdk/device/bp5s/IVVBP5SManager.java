/*
 * Declares the device operations of a blood-pressure manager, each taking the target Device and a
 * Callback for the outcome; readHistory adds a needDelete flag, setUnit takes a
 * BP5SManager.UnitName, and setOfflineDetector takes a boolean.
 */
package com.brirotro.sdk.device.bp5s;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

public interface IVVBP5SManager {

    void getOfflineDataNum(Device device, Callback callback);

    void readDeviceBattery(Device device, Callback callback);

    void readDeviceInfo(Device device, Callback callback);

    void readHistory(Device device, Callback callback, boolean needDelete);

    void deleteAllHistoryData(Device device, Callback callback);

    void setUnit(Device device, BP5SManager.UnitName unit, Callback callback);

    void setOfflineDetector(Device device, boolean isOffline, Callback callback);

    void startMeasure(Device device, Callback callback);

    void stopMeasure(Device device, Callback callback);
}
