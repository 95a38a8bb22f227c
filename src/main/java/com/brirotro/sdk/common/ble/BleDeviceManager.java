/*
 * Serves as the single process-wide entry point for BLE work. Scanning goes to a ScanManager, and
 * each per-device call goes to a BleConnectMaster found by MAC address. init must run first,
 * because it stores the application context, creates the scan manager and registers the
 * adapter-state and bond receivers that the other methods rely on. getBleConnectMaster creates
 * masters on demand, so any per-device call adds a map entry for an unseen MAC, including status
 * queries such as isConnected. Entries leave the map only through onDisconnected or destroy.
 */
package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.receiver.BluetoothStateReceiver;
import com.brirotro.sdk.common.ble.connect.receiver.BondStateReceiver;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BleDeviceControl;
import unnamed.ConnectCallback;
import unnamed.IndicateCallback;
import unnamed.MtuCallback;
import unnamed.NotifyCallback;
import unnamed.ReadCharacterCallback;
import unnamed.ReadDescriptorCallback;
import unnamed.ReadRssiCallback;
import unnamed.RefreshCacheCallback;
import unnamed.ScanManager;
import unnamed.WriteCharacterCallback;
import unnamed.WriteCharacterReliableCallback;
import unnamed.WriteDescriptorCallback;

public class BleDeviceManager implements BleDeviceControl {

    public static final String TAG = "BleDeviceManager";

    /**
     * The second null check inside the lock stops two threads from each building an instance. The
     * volatile field makes the published instance visible to other threads.
     */
    public static BleDeviceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BleDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleDeviceManager();
                }
            }
        }
        return INSTANCE;
    }

    @Deprecated
    public static int checkBleRuntime(Context context) {
        // The int returned is the bit set described in BleRuntimeChecker, where a zero means every
        // check passed.
        return BleRuntimeChecker.checkBleRuntime(context);
    }

    public static volatile BleDeviceManager INSTANCE = null;
    public ScanManager mScanManager;
    public Context mContext;
    /**
     * Both receivers are created along with the instance but are registered only in init.
     */
    public BroadcastReceiver mBondStateReceiver = new BondStateReceiver();
    public BluetoothStateReceiver mBluetoothStateReceiver = new BluetoothStateReceiver();

    /**
     * Maps a MAC address to its master. It is concurrent because callbacks such as onDisconnected
     * may come from other threads while callers iterate or add entries.
     */
    public ConcurrentHashMap<String, BleConnectMaster> mBleDeviceMasterMap = new ConcurrentHashMap<>();

    /**
     * setContext must come before registReceiver, which registers through mContext.
     */
    public void init(Context context) {
        setContext(context);
        mScanManager = ScanManager.create(context);
        registReceiver();
    }

    private void registReceiver() {
        // This action string is the one for adapter on/off state changes.
        mContext.registerReceiver(mBluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intent.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        // Pairing requests are ordered broadcasts, so the high priority lets this receiver handle
        // them before receivers with a lower priority.
        intent.setPriority(1000);
        mContext.registerReceiver(mBondStateReceiver, intent);
    }

    /**
     * Any exception is ignored, so calling this before init, or a second time, does not throw.
     */
    public void unregistAllReceiver() {
        try {
            mContext.unregisterReceiver(mBluetoothStateReceiver);
            mContext.unregisterReceiver(mBondStateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the listener to the already registered state receiver and does not register with the
     * system. unregistBluetoothReceiver then clears every added listener, not just one.
     */
    public void registBluetoothReceiver(BroadcastReceiver receiver) {
        mBluetoothStateReceiver.addStateListener(receiver);
    }

    public void unregistBluetoothReceiver() {
        mBluetoothStateReceiver.clearStateListener();
    }

    /**
     * Reuses the cached master, or builds one with the application context and caches it under the
     * MAC.
     */
    private BleConnectMaster getBleConnectMaster(String mac) {
        BleConnectMaster master = mBleDeviceMasterMap.get(mac);
        if (master == null) {
            master = new BleConnectMaster(mContext, mac);
            mBleDeviceMasterMap.put(mac, master);
        }
        return master;
    }

    @Override
    public void connect(String mac, BleConnectOptions options, ConnectCallback callback) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.connect(options, callback);
    }

    @Override
    public void disconnect(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.disconnect();
    }

    @Override
    public void disconnectQuietly(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.disconnectQuietly();
    }

    public void removeConnectCallback(String mac, ConnectCallback callback) {
        // Uses a plain lookup rather than getBleConnectMaster, so an unknown MAC creates nothing
        // and the call does nothing.
        BleConnectMaster master = mBleDeviceMasterMap.get(mac);
        if (master != null && master.poster != null) {
            master.poster.removeCallback(callback);
        }
    }

    @Override
    public void disconnectAll() {
        // Iterating a ConcurrentHashMap tolerates entries being removed by onDisconnected during
        // the loop. Entries stay in the map until that removal happens.
        for (Map.Entry<String, BleConnectMaster> entity : mBleDeviceMasterMap.entrySet()) {
            entity.getValue().disconnect();
        }
    }


    /**
     * After removal, the next call for this MAC builds a new master.
     */
    public void onDisconnected(String mac) {
        mBleDeviceMasterMap.remove(mac);
    }

    public ScanResult findScanDevice(String mac) {
        return mScanManager.findDevice(mac);
    }

    @Override
    public void startScan(ScanOptions options, BleScanListener listener) {
        mScanManager.startScan(options, listener);
    }

    @Override
    public void stopScan(BleScanListener listener) {
        mScanManager.stopScanning(listener);
    }


    @Override
    public void writeCharacter(String mac, UUID service, UUID character, byte[] data, WriteCharacterCallback.WriteCharacterListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.writeCharacteristic(service, character, data, listener, force);
    }

    @Override
    public void writeCharacterNoRsp(String mac, UUID service, UUID character, byte[] data, WriteCharacterCallback.WriteCharacterListener listener, boolean force) {

    }

    @Override
    public void writeCharacterReliable(String mac, UUID service, UUID character, byte[] data, WriteCharacterReliableCallback.WriteCharacterReliableListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.writeCharacteristicReliable(service, character, data, listener, force);
    }

    @Override
    public void readCharacter(String mac, UUID service, UUID character, ReadCharacterCallback.ReadCharacterListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.readCharacteristic(service, character, listener, force);
    }

    @Override
    public void openNotify(String mac, UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.notify(service, character, listener, force);
    }

    @Override
    public void openIndicate(String mac, UUID service, UUID character, IndicateCallback.IndicateListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.openIndicate(listener, service, character, force);
    }

    @Override
    public void closeNotify(String mac, UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.unnotify(service, character, listener, force);
    }

    @Override
    public void closeIndicate(String mac, UUID service, UUID character, IndicateCallback.IndicateListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.closeIndicate(listener, service, character, force);
    }

    @Override
    public void readDescriptor(String mac, UUID service, UUID character, UUID descriptor, ReadDescriptorCallback.ReadDescriptorListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.readDescriptor(service, character, descriptor, listener, force);
    }

    @Override
    public void writeDescriptor(String mac, UUID service, UUID character, UUID descriptor, byte[] data, WriteDescriptorCallback.WriteDescriptorListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.writeDescriptor(service, character, descriptor, data, listener, force);
    }

    @Override
    public void enableBle() {
        // enable() and disable() only start the change and return at once. The new state arrives
        // later through the state receiver.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    @Override
    public void disableBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.disable();
        }
    }

    @Override
    public void destroy() {
        unregistBluetoothReceiver();
        mScanManager.release();
        for (Iterator<String> iterable = mBleDeviceMasterMap.keySet().iterator(); iterable.hasNext(); ) {
            String mac = iterable.next();
            BleConnectMaster master = mBleDeviceMasterMap.get(mac);
            if (master != null) {
                master.destroy();
            }
            iterable.remove();
        }
    }

    public void setContext(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to an
        // Activity.
        this.mContext = context.getApplicationContext();
    }


    @Override
    public void readRemoteRssi(String mac, ReadRssiCallback.RssiCallback callback, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.readRemoteRssi(callback, force);
    }

    @Override
    public void refreshDeviceCache(String mac, RefreshCacheCallback.RefreshCacheListener listener, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.refreshDeviceCache(listener);
    }

    @Override
    public void requestMtu(String mac, int mtu, MtuCallback.MtuListener callback, boolean force) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.requestMtu(mtu, callback, force);
    }

    public int getConnectStatus(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        return master.getConnectStatus();
    }

    @Override
    public boolean isConnecting(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        return master.isConnecting();
    }

    @Override
    public boolean isConnected(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        return master.isDeviceConnected(mac);
    }

    public void clearAllRequest(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.clearAllRequest();
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        BleConnectMaster master = getBleConnectMaster(mac);
        return master.getBluetoothDevice();
    }

    @Override
    public void disconnect(String mac, ConnectCallback callback) {
        BleConnectMaster master = getBleConnectMaster(mac);
        master.disconnect(callback);
    }
}
