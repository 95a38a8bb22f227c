// Stand-in for inuker BluetoothKit's BleNotifyResponse, renamed unnamed.NotifyListener in the app:
// onResponse answers the enable-notify request (0 = done), onNotify carries each notification.
package unnamed;

import java.util.UUID;

public interface NotifyListener {
    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] value);
}
