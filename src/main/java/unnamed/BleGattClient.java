/*
 * Describes a GATT client connection: four boolean state checks plus an int state, characteristic
 * and descriptor reads and writes, writes without response, notification and indication switches,
 * the discovered profile, and registration of Switchable response listeners. Each data operation
 * reports only a boolean.
 */
package unnamed;

import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.UUID;

public interface BleGattClient {
    boolean isBusy();

    boolean isConnected();

    boolean isConnecting();

    boolean isReady();

    boolean readCharacteristic(UUID uuid, UUID uuid2);

    boolean readDescriptor(UUID uuid, UUID uuid2, UUID uuid3);

    boolean setIndication(UUID uuid, UUID uuid2, boolean z);

    boolean setNotification(UUID uuid, UUID uuid2, boolean z);

    boolean writeCharacteristic(UUID uuid, UUID uuid2, byte[] bArr);

    boolean writeCharacteristicNoResponse(UUID uuid, UUID uuid2, byte[] bArr);

    boolean writeDescriptor(UUID uuid, UUID uuid2, UUID uuid3, byte[] bArr);

    BleGattProfile getGattProfile();

    int getState();

    void registerResponseListener(Switchable switchableBluetoothGattResponse);

    void unregisterResponseListener(Switchable switchableBluetoothGattResponse);

    void disconnect();
}
