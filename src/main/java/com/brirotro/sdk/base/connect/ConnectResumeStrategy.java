/*
 * Settings for resuming a dropped BLE connection: the wait between retries, the scan timeout for
 * each retry, the retry cap, a data-receive timeout and the BLE connect options. All fields are
 * public and mutable, so callers may set them directly or through the setters. The constructor
 * only builds default options.
 */
package com.brirotro.sdk.base.connect;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

public class ConnectResumeStrategy {

  public long retryGapTime = 15 * 1000;//重试间隔时间
  public long retryScanTimeOout = 8 * 1000;//重试扫描超时时间
  /**
   * Long.MAX_VALUE as the default leaves the retry count effectively uncapped.
   */
  public long retryTotalCount = Long.MAX_VALUE;//重试次数上限
  /**
   * Defaults to 3 × 60 × 1000 = 180000, written in the same seconds-times-1000 form as the retry
   * times above.
   */
  public long dataReceiveTimeOut = 3 * 60 * 1000;
  public BleConnectOptions options;

  public ConnectResumeStrategy(){
    options = new BleConnectOptions.Builder().build();
  }

  public long getDataReceiveTimeOut() {
    return dataReceiveTimeOut;
  }

  public BleConnectOptions getOptions() {
    return options;
  }

  public long getRetryGapTime() {
    return retryGapTime;
  }

  public long getRetryScanTimeOout() {
    return retryScanTimeOout;
  }

  public long getRetryTotalCount() {
    return retryTotalCount;
  }

  public void setDataReceiveTimeOut(long dataReceiveTimeOut) {
    this.dataReceiveTimeOut = dataReceiveTimeOut;
  }

  public void setOptions(BleConnectOptions options) {
    this.options = options;
  }

  public void setRetryGapTime(long retryGapTime) {
    this.retryGapTime = retryGapTime;
  }

  public void setRetryScanTimeOout(long retryScanTimeOout) {
    this.retryScanTimeOout = retryScanTimeOout;
  }

  public void setRetryTotalCount(long retryTotalCount) {
    this.retryTotalCount = retryTotalCount;
  }
}
