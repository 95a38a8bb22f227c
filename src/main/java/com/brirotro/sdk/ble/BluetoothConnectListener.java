package com.brirotro.sdk.ble;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

/**
 * 蓝牙连接状态监听
 */
public interface BluetoothConnectListener extends BleListener {

  void onStart(Device device);

  /**
   * 开始连接设备
   *
   * @param device
   */
  void onConnecting(Device device);

  /**
   * 连接成功
   *
   * @param device
   */
  void onConnected(Device device);

  /**
   * 连接时错误状态回调
   *
   * @param device
   * @param errorCode
   * @param errorMsg
   */
  void onError(Device device, int errorCode, String errorMsg);

  /**
   * 正在断联
   *
   * @param device
   * @param isActive
   */
  void onDisConnecting(Device device, boolean isActive);

  /**
   * 断联成功
   *
   * @param device
   * @param isActive
   */
  void onDisconnected(Device device, boolean isActive);

  void onServiceReady(Device device);

  void onEnableNotify(Device device);

  void onDeviceReady(Device device);

  /**
   * retryDelayTime is in milliseconds, matching the strategy's retry gap.
   */
  void onRetryConnect(Device device, int retryCount, int retryTotalCount, long retryDelayTime);

  /**
   * 开始尝试扫描
   *
   * @param device
   */
  void onTryRescanning(Device device);

  /**
   * 拿到扫描的device
   *
   * @param device
   */
  void onStartScan(Device device);

  void onStopScan(Device device);

  /**
   * 尝试重联的device
   *
   * @param device
   */
  void onTryReconnect(Device device);

  /**
   * Returns a boolean, unlike the other callbacks, so the listener can give the caller a yes or no
   * answer when a connection resumes.
   */
  boolean onResume(Device device);
}
