/*
 * Callbacks a BLE scan reports through: scan start and stop, each device found, and failures with
 * a code and message.
 */
package com.brirotro.sdk.ble;

import androidx.annotation.Keep;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

@Keep
public interface BluetoothScanListener extends BleListener {

  /**
   * 开始扫描
   */
  void onStart();

  /**
   * 结束扫描
   */
  void onStop();

  void onDeviceFound(Device device);

  /**
   * 扫描错误
   *
   * @param errorCode
   * @param errorMsg
   */
  void onError(int errorCode, String errorMsg);
}
