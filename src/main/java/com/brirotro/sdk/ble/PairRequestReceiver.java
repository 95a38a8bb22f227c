/*
 * Answers Bluetooth PIN pairing requests for devices whose names DeviceNameChecker accepts,
 * supplying a PIN that PinGenerator derives from the device name. Other actions, null or
 * unsupported devices and non-PIN variants return without action.
 */
package com.brirotro.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirotro.sdk.common.utils.ClsUtils;

import unnamed.DeviceNameChecker;
import unnamed.PinGenerator;

public class PairRequestReceiver extends BroadcastReceiver {

  public String pin = "123456";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
      return;
    }
    if (!intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
      return;
    }

    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

    if (device == null || !DeviceNameChecker.isSupported(device.getName())) {
      return;
    }

    try {
      // Integer.MIN_VALUE is the fallback when the variant extra is absent, so such an intent
      // never takes the PIN branch.
      int type = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", -2147483648);
      if (type == BluetoothDevice.PAIRING_VARIANT_PIN) {
        // abortBroadcast only stops lower-priority receivers when the broadcast is ordered.
        this.abortBroadcast();
        this.pin = PinGenerator.generatePin(device.getName());
        ClsUtils.setPin(device.getClass(), device, pin);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
