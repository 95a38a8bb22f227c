/*
 * Data callback interface that adds one method taking a non-null BluetoothDevice and a non-null
 * Data payload.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.data.Data;

/**
 * 带数据的回调
 *
 */
public interface BleDataCallback extends DataCallback {

    void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data);
}
