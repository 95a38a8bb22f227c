/*
 * Groups two Bluetooth GATT contracts: callbacks for service discovery, characteristic reads,
 * change notifications and descriptor reads, and a connection holder exposing its BluetoothGatt
 * and a connected flag that callers must set themselves.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class BleGattContracts {
   public interface GattCallbacks {
      void onServicesDiscovered(BluetoothGatt gatt, int status);
      void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
      void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
      void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
   }

   public interface GattConnection {
      BluetoothGatt getGatt();
      boolean isConnected();
      void setConnected(boolean connected);
   }
}
