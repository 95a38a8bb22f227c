// Stand-in for inuker BluetoothKit's BluetoothClient (the kit is not served). It drives the platform Bluetooth stack (BluetoothAdapter, BluetoothLeScanner,
// BluetoothGatt) directly, so under Robolectric its shadows play the radio. Callbacks arrive on the
// main thread, as the kit delivers them.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ConnectListener2;
import unnamed.NotifyListener;

@SuppressWarnings({"MissingPermission", "deprecation"})
public class BluetoothClient {
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    /** getConnectStatus answers, as the kit's Constants.STATUS_DEVICE_*. */
    public static final int STATUS_DEVICE_DISCONNECTED = 0;
    public static final int STATUS_DEVICE_CONNECTING = 1;
    public static final int STATUS_DEVICE_CONNECTED = 2;
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUIDUtils.makeUUID(0x2902);

    public static volatile BluetoothClient instance;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Map<String, BluetoothGatt> gatts = new HashMap<>();
    public final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    public final Map<String, BleConnectResponse> connectResponses = new HashMap<>();
    public final Map<String, NotifyListener> notifyListeners = new HashMap<>();
    public final Map<String, BleWriteResponse> writeResponses = new HashMap<>();
    public final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    public final java.util.Set<String> connected = new java.util.HashSet<>();
    public BroadcastReceiver stateReceiver;

    /** One search for all clients, as the kit has one: a search started on one client is ended from another. */
    public static ScanCallback scanCallback;
    public static SearchResponse searchListener;
    public static Runnable scanRound;

    public BluetoothClient(Context context) {
        Context app = context != null ? context.getApplicationContext() : null;
        this.context = app != null ? app : (context != null ? context : BluetoothContext.get());
    }

    public static BluetoothClient getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothClient.class) {
                if (instance == null) {
                    instance = new BluetoothClient(context);
                }
            }
        }
        return instance;
    }

    public BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.enable();
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        synchronized (stateListeners) {
            if (listener != null && !stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
            if (stateReceiver == null && context != null) {
                stateReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) return;
                        List<BluetoothStateListener> copy;
                        synchronized (stateListeners) {
                            copy = new ArrayList<>(stateListeners);
                        }
                        for (BluetoothStateListener l : copy) {
                            l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                };
                context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            }
        }
    }

    // ------------------------------------------------------------------ search

    /** Runs the request's rounds one after another; onSearchStopped after the last one. */
    public void search(final SearchRequest request, final SearchResponse listener) {
        synchronized (BluetoothClient.class) {
            searchLocked(request, listener);
        }
    }

    private void searchLocked(final SearchRequest request, final SearchResponse listener) {
        stopScanOnly();
        final BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSearchCanceled();
                }
            });
            return;
        }
        searchListener = listener;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final SearchResponse l = searchListener;
                if (l == null || result == null) return;
                final SearchResult found = new SearchResult(result.getDevice(), result.getRssi(),
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onDeviceFounded(found);
                    }
                });
            }
        };
        listener.onSearchStarted();
        runRound(scanner, request, 0);
    }

    private void runRound(final BluetoothLeScanner scanner, final SearchRequest request, final int round) {
        final ScanCallback callback = scanCallback;
        if (callback == null) return;
        if (round >= request.durations.length) {
            final SearchResponse l = searchListener;
            searchListener = null;
            scanCallback = null;
            if (l != null) l.onSearchStopped();
            return;
        }
        // Every round here is a BLE scan lasting durations[round] ms. BluetoothKit can also run
        // classic discovery rounds, which this stub never does.
        scanner.startScan(callback);
        scanRound = new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(callback);
                runRound(scanner, request, round + 1);
            }
        };
        mainHandler.postDelayed(scanRound, request.durations[round]);
    }

    private void stopScanOnly() {
        if (scanRound != null) {
            mainHandler.removeCallbacks(scanRound);
            scanRound = null;
        }
        if (scanCallback != null) {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) scanner.stopScan(scanCallback);
            scanCallback = null;
        }
    }

    /** Ends a running search; its listener gets onSearchCanceled. */
    public void stopSearch() {
        final SearchResponse l;
        synchronized (BluetoothClient.class) {
            l = searchListener;
            searchListener = null;
            stopScanOnly();
        }
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onSearchCanceled();
                }
            });
        }
    }

    // ------------------------------------------------------------------ connect

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list == null) {
                list = new ArrayList<>();
                statusListeners.put(mac, list);
            }
            if (!list.contains(listener)) list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list != null) list.remove(listener);
        }
    }

    private void postStatus(final String mac, final int status) {
        final List<BleConnectStatusListener> copy;
        synchronized (statusListeners) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            copy = list == null ? new ArrayList<BleConnectStatusListener>() : new ArrayList<>(list);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BleConnectStatusListener l : copy) {
                    l.onConnectStatusChanged(mac, status);
                }
            }
        });
    }

    private void respondConnect(String mac, final int code, final BleGattProfile profile) {
        final BleConnectResponse response;
        synchronized (connectResponses) {
            response = connectResponses.remove(mac);
        }
        if (response != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(code, profile);
                }
            });
        }
    }

    public void connect(final String mac, BleConnectResponse response) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            if (response != null) response.onResponse(REQUEST_FAILED, null);
            return;
        }
        synchronized (connectResponses) {
            connectResponses.put(mac, response);
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        BluetoothGatt gatt = device.connectGatt(context, false, new GattCallback(mac));
        if (gatt == null) {
            respondConnect(mac, REQUEST_FAILED, null);
            return;
        }
        synchronized (gatts) {
            gatts.put(mac, gatt);
        }
    }

    /** Connects with the options' retries: a failed attempt is started again up to getConnectRetry() times. */
    public void connect(final String mac, final BleConnectOptions options, final ConnectListener2 listener) {
        // Of the options, only getConnectRetry is used: the connect and service-discovery timeouts
        // and the service-discovery retry are ignored. BluetoothKit applies all of them. With a
        // retry of 2, a device that never answers gets three connectGatt attempts before the
        // listener sees REQUEST_FAILED.
        connect(mac, new BleConnectResponse() {
            int attempt = 0;

            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (code != REQUEST_SUCCESS && attempt < options.getConnectRetry()) {
                    attempt++;
                    connect(mac, this);
                    return;
                }
                listener.onResponse(code, profile);
            }
        });
    }

    /** connect, notify and indicate as the ECG recorder's manager (BleDeviceManager2) names them. */
    public void connectDevice(String mac, BleConnectOptions options, ConnectListener2 listener) {
        connect(mac, options, listener);
    }

    public void registerNotify(String mac, UUID service, UUID character, NotifyListener listener) {
        enableNotify(mac, service, character, listener);
    }

    public void registerIndicate(String mac, UUID service, UUID character, NotifyListener listener) {
        enable(mac, service, character, listener, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public int getConnectStatus(String mac) {
        synchronized (gatts) {
            if (connected.contains(mac)) return STATUS_DEVICE_CONNECTED;
            return gatts.containsKey(mac) ? STATUS_DEVICE_CONNECTING : STATUS_DEVICE_DISCONNECTED;
        }
    }

    /** Ends a search, drops every connection and stops listening to the adapter state. */
    public void close() {
        stopSearch();
        List<String> macs;
        synchronized (gatts) {
            macs = new ArrayList<>(gatts.keySet());
        }
        for (String mac : macs) disconnect(mac);
        synchronized (stateListeners) {
            stateListeners.clear();
            if (stateReceiver != null && context != null) context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    public void disconnect(String mac) {
        BluetoothGatt gatt;
        synchronized (gatts) {
            gatt = gatts.remove(mac);
            connected.remove(mac);
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            postStatus(mac, STATUS_DISCONNECTED);
        }
    }

    private BluetoothGattCharacteristic characteristic(String mac, UUID service, UUID character) {
        BluetoothGatt gatt;
        synchronized (gatts) {
            gatt = gatts.get(mac);
        }
        if (gatt == null) return null;
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(character);
    }

    private BluetoothGatt gatt(String mac) {
        synchronized (gatts) {
            return gatts.get(mac);
        }
    }

    // ------------------------------------------------------------------ notify / write

    /** Turns notifications on (local flag and the CCCD descriptor); listener.onResponse when done. */
    public void enableNotify(String mac, UUID service, UUID character, final NotifyListener listener) {
        enable(mac, service, character, listener, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** Writes the CCCD value that turns notifications or indications on. */
    private void enable(String mac, UUID service, UUID character, NotifyListener listener, byte[] value) {
        BluetoothGatt gatt = gatt(mac);
        BluetoothGattCharacteristic c = characteristic(mac, service, character);
        if (gatt == null || c == null || !gatt.setCharacteristicNotification(c, true)) {
            if (listener != null) listener.onResponse(REQUEST_FAILED);
            return;
        }
        synchronized (notifyListeners) {
            notifyListeners.put(key(mac, service, character), listener);
        }
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (d == null) {
            if (listener != null) listener.onResponse(REQUEST_SUCCESS);
            return;
        }
        d.setValue(value);
        if (!gatt.writeDescriptor(d) && listener != null) {
            listener.onResponse(REQUEST_FAILED);
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BluetoothGatt gatt = gatt(mac);
        BluetoothGattCharacteristic c = characteristic(mac, service, character);
        if (gatt == null || c == null) {
            if (response != null) response.onResponse(REQUEST_FAILED);
            return;
        }
        synchronized (writeResponses) {
            writeResponses.put(key(mac, service, character), response);
        }
        c.setValue(value);
        // The write goes straight to the platform, while BluetoothKit queues each device's
        // requests one at a time. So a write made while another GATT operation is still pending
        // gets false here and answers REQUEST_FAILED.
        if (!gatt.writeCharacteristic(c)) {
            synchronized (writeResponses) {
                writeResponses.remove(key(mac, service, character));
            }
            if (response != null) response.onResponse(REQUEST_FAILED);
        }
    }

    private static String key(String mac, UUID service, UUID character) {
        return mac + "/" + service + "/" + character;
    }

    public class GattCallback extends BluetoothGattCallback {
        public final String mac;

        public GattCallback(String mac) {
            this.mac = mac;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    respondConnect(mac, REQUEST_FAILED, null);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                synchronized (gatts) {
                    if (gatts.get(mac) == gatt) {
                        gatts.remove(mac);
                        connected.remove(mac);
                    }
                }
                gatt.close();
                respondConnect(mac, REQUEST_FAILED, null);
                postStatus(mac, STATUS_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                synchronized (gatts) {
                    connected.add(mac);
                }
                postStatus(mac, STATUS_CONNECTED);
                respondConnect(mac, REQUEST_SUCCESS, new BleGattProfile(gatt.getServices()));
            } else {
                respondConnect(mac, REQUEST_FAILED, null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic c = descriptor.getCharacteristic();
            final NotifyListener l;
            synchronized (notifyListeners) {
                l = notifyListeners.get(key(mac, c.getService().getUuid(), c.getUuid()));
            }
            final int code = status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED;
            if (l != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onResponse(code);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            final BleWriteResponse r;
            synchronized (writeResponses) {
                r = writeResponses.remove(key(mac, c.getService().getUuid(), c.getUuid()));
            }
            final int code = status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED;
            if (r != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        r.onResponse(code);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            final UUID service = c.getService().getUuid();
            final UUID character = c.getUuid();
            final byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            final NotifyListener l;
            synchronized (notifyListeners) {
                l = notifyListeners.get(key(mac, service, character));
            }
            if (l != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onNotify(service, character, value);
                    }
                });
            }
        }
    }
}
