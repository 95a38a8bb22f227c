/*
 * A stateless singleton that forwards every connection, notification, RSSI, MTU and device-lookup
 * call to BleManager2 by MAC address. The only behaviour it adds is in addNotifyListener, which
 * wraps the caller's listener. Every other method passes its arguments through unchanged and
 * returns BleManager2's result as is, including the debug flags.
 */
package app.ble.core.client;

import android.bluetooth.BluetoothDevice;

import app.ble.core.BleManager2;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.Device;

import java.util.UUID;

import unnamed.BleCharacteristicEvent;
import unnamed.ConnectCallback;
import unnamed.NotifyCallback;
import unnamed.ReadRssiCallback;
import unnamed.RequestMtuCallback;

/**
 * The BLE client as a device master calls it: each call hands on to the app-wide BleManager2.
 */
public class BleManager {
    /**
     * Created when the class loads. The class declares no constructor, so more instances can be
     * made, but they behave the same because none of them holds state.
     */
    public static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Notifications of one device address; the event's bytes are its received value.
     */
    public interface CharacteristicChangeListener extends BleManager2.CharacteristicChangeListener {
    }

    /**
     * Looked up on every call instead of being stored in a field, so this class keeps no reference
     * of its own.
     */
    private BleManager2 client() {
        return BleManager2.getInstance();
    }

    public void addNotifyListener(String mac, final BleManager2.CharacteristicChangeListener listener) {
        // BleManager2 holds a new wrapper object, not the caller's listener. Removal therefore
        // goes by MAC alone, through removeNotifyListener(mac).
        client().addNotifyListener(mac, new BleManager2.CharacteristicChangeListener() {
            @Override
            public void onChanged(BleCharacteristicEvent event) {
                // Runs before the caller's listener, so bytes is already filled when it reads the
                // event. The event object itself is changed, not a copy of it.
                event.bytes = event.value;
                listener.onChanged(event);
            }
        });
    }

    public void removeNotifyListener(String mac) {
        client().removeNotifyListener(mac);
    }

    public void connect(String mac, BleConnectOptions options, ConnectCallback callback) {
        client().connect(mac, options, callback);
    }

    public void disconnect(String mac) {
        client().disconnect(mac);
    }

    public void disconnectWithCallback(String mac, ConnectCallback callback) {
        // Maps onto the disconnect overload of BleManager2 that takes a callback.
        client().disconnect(mac, callback);
    }

    public void disconnectQuietly(String mac) {
        client().disconnectQuietly(mac);
    }

    /** The callback hears no more of this address's connection. */
    public void removeConnectCallback(String mac, ConnectCallback callback) {
        client().removeConnectCallback(mac, callback);
    }

    public boolean isConnected(String mac) {
        return client().isConnected(mac);
    }

    public boolean isConnecting(String mac) {
        return client().isConnecting(mac);
    }

    public int getConnectStatus(String mac) {
        return client().getConnectStatus(mac);
    }

    public void openNotify(String mac, UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean debug) {
        client().openNotify(mac, service, character, listener, debug);
    }

    public void closeNotify(String mac, UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean debug) {
        client().closeNotify(mac, service, character, listener, debug);
    }

    public void readRemoteRssi(String mac, ReadRssiCallback.RssiCallback callback, boolean debug) {
        client().readRemoteRssi(mac, callback, debug);
    }

    public void requestMtu(String mac, int mtu, RequestMtuCallback.MtuCallback callback, boolean debug) {
        client().requestMtu(mac, mtu, callback, debug);
    }

    public Device getScannedDevice(String mac) {
        return client().getScannedDevice(mac);
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        return client().getBluetoothDevice(mac);
    }
}
