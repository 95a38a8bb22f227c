// Stand-in for com.clj.fastble.BleManager (FastBle, not served). It drives the platform Bluetooth
// stack (BluetoothLeScanner, BluetoothGatt) directly, so under Robolectric its shadows play the
// radio; the device answers through GATT and the app's own code reads what it sends. Callbacks
// arrive on the main thread, as FastBle delivers them.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();

    private Application context;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private Runnable scanTimeout;
    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        // This is only stored, and this stub never logs. In FastBle it turns the library's log
        // output on or off.
        logEnabled = enable;
        return this;
    }

    /** count: how often a failed connect is tried again, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        // Any count and interval are kept as given. FastBle caps the count at 10 and raises a
        // negative interval to 0.
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /** Longer writes go out in packets of this many bytes. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** How long a notify or write waits for the device's answer, in ms. */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private BluetoothAdapter adapter() {
        if (context == null) return null;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    // ------------------------------------------------------------------ scan

    public synchronized void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanResults.clear();
        bleScanCallback = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (result == null || result.getDevice() == null) return;
                final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : null,
                        result.getTimestampNanos());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFound(device);
                    }
                });
            }
        };
        scanner.startScan(scanCallback);
        callback.onScanStarted(true);
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                finishScan();
            }
        };
        mainHandler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    private synchronized void onFound(BleDevice device) {
        BleScanCallback callback = bleScanCallback;
        if (callback == null || !matchesRule(device) || scanResults.containsKey(device.getMac())) return;
        scanResults.put(device.getMac(), device);
        callback.onScanning(device);
    }

    private boolean matchesRule(BleDevice device) {
        String[] names = scanRule.getDeviceNames();
        // Only device names are matched. FastBle's scan rule also filters by MAC address and
        // service UUIDs.
        if (names == null || names.length == 0) return true;
        String name = device.getName();
        if (name == null) return false;
        for (String wanted : names) {
            if (wanted == null) continue;
            if (scanRule.isFuzzy() ? name.contains(wanted) : name.equals(wanted)) return true;
        }
        return false;
    }

    private void finishScan() {
        BleScanCallback callback;
        List<BleDevice> found;
        synchronized (this) {
            callback = bleScanCallback;
            stopScanner();
            found = new ArrayList<>(scanResults.values());
        }
        if (callback != null) callback.onScanFinished(found);
    }

    private void stopScanner() {
        if (scanTimeout != null) {
            mainHandler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        if (scanCallback != null) {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) scanner.stopScan(scanCallback);
            scanCallback = null;
        }
        bleScanCallback = null;
    }

    /** Ends a running scan; its callback hears onScanFinished with what it saw so far. */
    public void cancelScan() {
        if (scanCallback != null) finishScan();
    }

    // ------------------------------------------------------------------ connect

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Connection old;
        synchronized (this) {
            old = connections.remove(bleDevice.getMac());
        }
        if (old != null) old.close();
        Connection connection = new Connection(bleDevice, callback);
        synchronized (this) {
            connections.put(bleDevice.getMac(), connection);
        }
        callback.onStartConnect();
        return connection.start();
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.connected;
    }

    public void disconnectAllDevice() {
        List<Connection> all;
        synchronized (this) {
            all = new ArrayList<>(connections.values());
        }
        for (Connection connection : all) {
            connection.disconnect();
        }
    }

    private synchronized Connection connected(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.connected ? connection : null;
    }

    // ------------------------------------------------------------------ notify / write

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = connected(bleDevice);
        // A device that is not connected fails here with the "not support" message. FastBle
        // reports "This device not connect!" for that case. FastBle also fails when the
        // characteristic lacks the notify property, which this stub never checks.
        BluetoothGattCharacteristic c = connection == null ? null : connection.characteristic(uuidService, uuidNotify);
        if (c == null) {
            failLater(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        connection.enableNotify(c, callback);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (data == null) {
            failLater(callback, new BleException(BleException.ERROR_CODE_OTHER, "data is Null!"));
            return;
        }
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic c = connection == null ? null : connection.characteristic(uuidService, uuidWrite);
        // The characteristic's write properties are not checked. FastBle fails with this message
        // when neither write nor write-without-response is set.
        if (c == null) {
            failLater(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += splitWriteNum) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
        }
        // Empty data goes out as one empty packet. FastBle fails such a write with "the data to be
        // written is empty".
        if (packets.isEmpty()) packets.add(new byte[0]);
        connection.startWrite(c, packets, callback);
    }

    private void failLater(final Object callback, final BleException e) {
        // These failures reach the callback on a later turn of the main looper. FastBle calls
        // onNotifyFailure or onWriteFailure at once, on the calling thread, for null data, an
        // unconnected device or a missing characteristic.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof BleNotifyCallback) ((BleNotifyCallback) callback).onNotifyFailure(e);
                if (callback instanceof BleWriteCallback) ((BleWriteCallback) callback).onWriteFailure(e);
            }
        });
    }

    /** One device's GATT link and the operation waiting for its answer. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        volatile boolean connected;
        boolean activeDisconnect;
        int retriesLeft = reConnectCount;
        Runnable connectTimeout;

        BleNotifyCallback pendingNotify;
        Runnable notifyTimeout;

        BluetoothGattCharacteristic writeCharacteristic;
        List<byte[]> writePackets;
        int writeIndex;
        BleWriteCallback writeCallback;
        Runnable writeTimeout;

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        BluetoothGatt start() {
            BluetoothAdapter adapter = adapter();
            BluetoothDevice device = bleDevice.getDevice();
            if (adapter == null || !adapter.isEnabled() || device == null) {
                // With Bluetooth off, the callback has already heard onStartConnect, and the
                // failure takes the retry path. FastBle calls onConnectFail at once, with no
                // onStartConnect and no retry.
                post(new Runnable() {
                    @Override
                    public void run() {
                        failConnect(new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"), 0);
                    }
                });
                return null;
            }
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            connectTimeout = new Runnable() {
                @Override
                public void run() {
                    // A connect timeout is retried while retries are left. In FastBle a timeout
                    // closes the link and reports onConnectFail without retrying.
                    failConnect(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"), 0);
                }
            };
            mainHandler.postDelayed(connectTimeout, connectOverTime);
            return gatt;
        }

        void post(Runnable r) {
            mainHandler.post(r);
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGatt g = gatt;
            BluetoothGattService service = g == null ? null : g.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        void failConnect(BleException e, int status) {
            clearConnectTimeout();
            if (gatt != null) {
                gatt.close();
            }
            if (retriesLeft > 0 && !activeDisconnect) {
                retriesLeft--;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activeDisconnect) start();
                    }
                }, reConnectInterval);
                return;
            }
            synchronized (BleManager.this) {
                if (connections.get(bleDevice.getMac()) == this) connections.remove(bleDevice.getMac());
            }
            callback.onConnectFail(bleDevice, e);
        }

        void clearConnectTimeout() {
            if (connectTimeout != null) {
                mainHandler.removeCallbacks(connectTimeout);
                connectTimeout = null;
            }
        }

        void disconnect() {
            activeDisconnect = true;
            if (gatt != null) gatt.disconnect();
            if (!connected) {
                clearConnectTimeout();
                close();
            }
        }

        void close() {
            clearConnectTimeout();
            connected = false;
            if (gatt != null) gatt.close();
            synchronized (BleManager.this) {
                if (connections.get(bleDevice.getMac()) == this) connections.remove(bleDevice.getMac());
            }
        }

        void enableNotify(BluetoothGattCharacteristic c, final BleNotifyCallback notifyCallback) {
            BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (!gatt.setCharacteristicNotification(c, true) || descriptor == null) {
                failLater(notifyCallback, new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                return;
            }
            notifyCallbacks.put(c.getUuid(), notifyCallback);
            pendingNotify = notifyCallback;
            notifyTimeout = new Runnable() {
                @Override
                public void run() {
                    if (pendingNotify == notifyCallback) {
                        pendingNotify = null;
                        notifyCallback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                    }
                }
            };
            mainHandler.postDelayed(notifyTimeout, operateTimeout);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                mainHandler.removeCallbacks(notifyTimeout);
                pendingNotify = null;
                failLater(notifyCallback, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
            }
        }

        void startWrite(BluetoothGattCharacteristic c, List<byte[]> packets, BleWriteCallback callback) {
            writeCharacteristic = c;
            writePackets = packets;
            writeIndex = 0;
            writeCallback = callback;
            writeNext();
        }

        void writeNext() {
            final BleWriteCallback wc = writeCallback;
            final byte[] packet = writePackets.get(writeIndex);
            writeCharacteristic.setValue(packet);
            writeTimeout = new Runnable() {
                @Override
                public void run() {
                    if (writeCallback == wc) {
                        writeCallback = null;
                        wc.onWriteFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                    }
                }
            };
            mainHandler.postDelayed(writeTimeout, operateTimeout);
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                mainHandler.removeCallbacks(writeTimeout);
                writeCallback = null;
                failLater(wc, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        gatt = g;
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (connected) {
                            close();
                            callback.onDisConnected(activeDisconnect, bleDevice, g, status);
                        } else if (connectTimeout != null) {
                            failConnect(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status), status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (connectTimeout == null) return;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        clearConnectTimeout();
                        connected = true;
                        callback.onConnectSuccess(bleDevice, g, status);
                    } else {
                        // A failed service discovery is retried while retries are left. FastBle
                        // reports it through onConnectFail without retrying.
                        failConnect(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"), status);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback nc = pendingNotify;
                    if (nc == null) return;
                    pendingNotify = null;
                    mainHandler.removeCallbacks(notifyTimeout);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        nc.onNotifySuccess();
                    } else {
                        nc.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "GATT descriptor write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleWriteCallback wc = writeCallback;
                    if (wc == null) return;
                    mainHandler.removeCallbacks(writeTimeout);
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        writeCallback = null;
                        wc.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "GATT write status " + status));
                        return;
                    }
                    byte[] packet = writePackets.get(writeIndex);
                    writeIndex++;
                    boolean more = writeIndex < writePackets.size();
                    if (!more) writeCallback = null;
                    wc.onWriteSuccess(writeIndex, writePackets.size(), packet);
                    if (more) writeNext();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            final BleNotifyCallback nc = notifyCallbacks.get(c.getUuid());
            final byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            if (nc == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    nc.onCharacteristicChanged(value);
                }
            });
        }
    }
}
