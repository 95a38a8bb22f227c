/*
 * Declares the operations of a Bluetooth LE client bound to one connection. It covers subscribing
 * to and unsubscribing from notifications or indications, and reading and writing characteristics
 * and descriptors addressed by service, characteristic and descriptor UUIDs. It also covers
 * connecting with BleConnectOptions, disconnecting, refreshing a cache, setting the MTU and
 * reading RSSI. All operations except refreshCache, disconnect and setMtu report their outcome
 * through a ResponseCallback.
 */
package unnamed;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;

import java.util.UUID;

public interface BleClient3 {
    void notify(final UUID service, final UUID character, final ResponseCallback callback);

    void indicate(final UUID service, final UUID character, final ResponseCallback callback);

    void writeCharacteristicNoResponse(final UUID service, final UUID character, byte[] value, final ResponseCallback callback) ;

    void writeCharacteristic(final UUID service, final UUID character, byte[] value, final ResponseCallback callback);

    void readCharacteristic(final UUID service, final UUID character, final ResponseCallback callback);

    void writeDescriptor(final UUID service, final UUID character, final UUID descriptor, byte[] value, final ResponseCallback callback) ;

    void readDescriptor(final UUID service, final UUID character, final UUID descriptor, final ResponseCallback callback);

    void unnotify(final UUID service, final UUID character, final ResponseCallback callback);

    void connect(final BleConnectOptions options, final ResponseCallback callback) ;

    void refreshCache();

    void disconnect() ;

    void setMtu(int mtu);

    void readRssi(final ResponseCallback callback);
}
