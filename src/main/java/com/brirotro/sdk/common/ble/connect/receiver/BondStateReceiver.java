/*
 * Only writes log lines. It changes no state and does not answer the pairing request.
 */
package com.brirotro.sdk.common.ble.connect.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirotro.sdk.common.utils.log.LogUtils;

/**
 * Logs pairing requests and bond state changes of the patches.
 */
public class BondStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Broadcasts without a device are dropped before the action is even checked.
        if (device == null) {
            return;
        }
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra falls back to BOND_NONE.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            int pre = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
            // States are logged as raw Android constants. For example, "11 -> 12" means bonding
            // has become bonded.
            LogUtils.i("BondStateReceiver", "bond state of " + device.getAddress() + ": " + pre + " -> " + state);
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            LogUtils.i("BondStateReceiver", "pairing request from " + device.getAddress());
        }
    }
}
