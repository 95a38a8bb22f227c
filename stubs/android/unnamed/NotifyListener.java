// Stand-in for inuker BluetoothKit's BleNotifyResponse, renamed unnamed.NotifyListener in the app:
// onResponse answers the enable-notify request (0 = done), onNotify carries each notification.
package unnamed;

import java.util.UUID;

/**
 * Both methods have default bodies here, unlike BluetoothKit, which declares them abstract.
 */
public interface NotifyListener {
    default void onResponse(int code) {
    }

    default void onNotify(UUID service, UUID character, byte[] value) {
        onCharacteristicChanged(service, character, value);
    }

    /** The same notification, as the ECG recorder's manager (BleDeviceManager2) takes it. */
    default void onCharacteristicChanged(UUID service, UUID character, byte[] value) {
    }
}
