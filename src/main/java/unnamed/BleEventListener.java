/*
 * Receives Bluetooth LE connection, scan, GATT and error events. Every callback except
 * onStateChanged, which takes an int, gets its details as a single String.
 */
package unnamed;

public interface BleEventListener {
    void onStateChanged(int state);

    void onMessage(String message);

    void onError(String errorMessage);

    void onConnected(String deviceAddress);

    void onDisconnected(String reason);

    void onScanResult(String deviceInfo);

    void onServiceFound(String servicesJson);

    void onCharacteristicRead(String data);

    void onCharacteristicWrite(String status);

    void onNotify(String data);

    void onIndicate(String data);

    void onDescriptorRead(String data);

    void onDescriptorWrite(String status);

    void onMtuChanged(String mtuInfo);

    void onRssiRead(String rssiInfo);

}
