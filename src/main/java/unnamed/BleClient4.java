/*
 * Declares the Bluetooth Low Energy operations, most of them addressed by a device MAC string:
 * scanning, connecting, disconnecting, reading and writing characteristics and descriptors named
 * by service and characteristic UUIDs, notifications, MTU, RSSI, cache refresh and listener
 * registration. Every method returns void, so results arrive only through the callback object
 * passed in. Requests, options, state listeners and write responses are types from the com.inuker
 * bluetooth library.
 */
package unnamed;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

public interface BleClient4 {

    void search(SearchRequest request, SearchResponse searchListener);

    /**
     * Differs from connect by taking BleConnectOptions and reporting through a ConnectListener2
     * rather than a BleConnectStatusListener.
     */
    void connectWithOptions(String bleMac, BleConnectOptions bleConnectOptions, ConnectListener2 connectListener2);

    void disconnectWithCallback(String bleMac, BleConnectStatusListener connectSmartStatusListener);

    /**
     * Same parameter list as readCharacteristic below; both deliver the result to a
     * NotifyListener.
     */
    void readCharacteristicWithCallback(String bleMac, UUID service, UUID character, NotifyListener notifyListener);

    void stopSearch(String bleMac);

    void connect(String bleMac, BleConnectStatusListener connectSmartStatusListener);

    void disconnect(String bleMac);

    void release();

    void refreshCache(String bleMac, CacheRefreshListener listener);

    void readRemoteRssi(String bleMac, UUID service, UUID character, ReadListener listener);

    void setMtu(String bleMac, int extraInfo);

    /**
     * Takes no MAC, unlike connect, so the observer is not bound to one device by this signature.
     */
    void registerConnectStatusListener(ConnectStatusObserver connectSmartStatusListener);

    void unregisterConnectStatusListener(ConnectStatusObserver connectSmartStatusListener);

    void readCharacteristic(String bleMac, UUID service, UUID character, NotifyListener notifyListener);

    void readDescriptor(String bleMac, UUID service, UUID character, UUID desc, ReadListener listener);

    void notifyCharacteristic(String bleMac, UUID service, UUID character, ExtendedListener bleMtuChangeResponse);

    void unnotifyCharacteristic(String bleMac, UUID service, UUID character, ExtendedListener bleMtuChangeResponseExtended);

    /**
     * Pairs with unregisterNotify, which takes the same BluetoothStateListener type.
     */
    void registerNotify(BluetoothStateListener connectionCallback);

    void unregisterNotify(BluetoothStateListener connectionCallback);

    /**
     * Both write forms take a raw byte payload and a BleWriteResponse and differ only in name here.
     */
    void writeNoResponse(String bleMac, UUID service, UUID character, byte[] value, BleWriteResponse abstractBleResponseSink);

    void writeCharacteristic(String bleMac, UUID service, UUID character, byte[] value, BleWriteResponse abstractBleResponseSink);

    /**
     * Descriptor writes name the descriptor UUID after the service and characteristic UUIDs.
     */
    void writeDescriptor(String bleMac, UUID service, UUID character, UUID desc, byte[] value, BleWriteResponse abstractBleResponseSink);
}
