/*
 * Callbacks an OTA task reports to: start, progress, completion, DFU start, errors with code and
 * message, and cancellation.
 */
package com.brirotro.sdk.ble.ota;

import com.brirotro.sdk.model.Device;

public interface OTAListener {
  void onStart(Device device);

  void onProgressChanged(Device device, int progress);

  void onComplete(Device device);

  void onDfuStart(Device device);

  void onError(Device device, int errorCode, String errorMsg);

  void onCancel(Device mDevice, String mac);
}
