/*
 * Contract for the per-address BLE operations the device manager carries out. A device is named by
 * its MAC address, and a characteristic by its service and characteristic UUIDs, plus a descriptor
 * UUID for descriptor requests. Requests return nothing; results arrive through the listener or
 * callback passed in, and each request kind has its own callback type. Every GATT request ends
 * with the same force flag.
 */
package unnamed;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.UUID;

/**
 * What the BLE device manager does for an address: scan, connect, GATT requests.
 */
public interface BleDeviceControl {
    /**
     * The options and ConnectCallback are the same types that BleConnection.connect takes.
     */
    void connect(String mac, BleConnectOptions options, ConnectCallback callback);

    void disconnect(String mac);

    void disconnect(String mac, ConnectCallback callback);

    void disconnectQuietly(String mac);

    void disconnectAll();

    /**
     * Scans are not tied to an address; stopScan takes a listener of the same type that startScan
     * received.
     */
    void startScan(ScanOptions options, BleScanListener listener);

    void stopScan(BleScanListener listener);

    /**
     * The three write forms take the same target and data; the reliable form reports through its
     * own listener type.
     */
    void writeCharacter(String mac, UUID service, UUID character, byte[] data, WriteCharacterCallback.WriteCharacterListener listener, boolean force);

    void writeCharacterNoRsp(String mac, UUID service, UUID character, byte[] data, WriteCharacterCallback.WriteCharacterListener listener, boolean force);

    void writeCharacterReliable(String mac, UUID service, UUID character, byte[] data, WriteCharacterReliableCallback.WriteCharacterReliableListener listener, boolean force);

    void readCharacter(String mac, UUID service, UUID character, ReadCharacterCallback.ReadCharacterListener listener, boolean force);

    /**
     * Notify and indicate each have an open call and a close call, both taking the same kind of
     * listener.
     */
    void openNotify(String mac, UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean force);

    void openIndicate(String mac, UUID service, UUID character, IndicateCallback.IndicateListener listener, boolean force);

    void closeNotify(String mac, UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean force);

    void closeIndicate(String mac, UUID service, UUID character, IndicateCallback.IndicateListener listener, boolean force);

    void readDescriptor(String mac, UUID service, UUID character, UUID descriptor, ReadDescriptorCallback.ReadDescriptorListener listener, boolean force);

    void writeDescriptor(String mac, UUID service, UUID character, UUID descriptor, byte[] data, WriteDescriptorCallback.WriteDescriptorListener listener, boolean force);

    void readRemoteRssi(String mac, ReadRssiCallback.RssiCallback callback, boolean force);

    void refreshDeviceCache(String mac, RefreshCacheCallback.RefreshCacheListener listener, boolean force);

    void requestMtu(String mac, int mtu, MtuCallback.MtuListener callback, boolean force);

    boolean isConnecting(String mac);

    boolean isConnected(String mac);

    void enableBle();

    void disableBle();

    void destroy();
}
