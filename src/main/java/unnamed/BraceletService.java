/*
 * Keeps one Bluetooth LE link to a wearable device as a bound Android service. onCreate builds the
 * listener lists, DeviceStorage, the adapter, the GATT callback and BleProtocol, and bound clients
 * then drive the service through its public methods. A connection runs through connectDevice, then
 * in GattCallback a 300 ms wait before service discovery, selection of the write and notify
 * characteristics, and a second 300 ms wait before notifications are enabled; on success the
 * address is saved and listeners are restored. Notifications are handed to BleProtocol, and the
 * command methods delegate to it, several of them first persisting their value in DeviceStorage. A
 * drop closes the GATT and, while an address is stored, scans for one second and reconnects.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class BraceletService extends Service {

    /**
     * Empty Binder returned by onBind; it exposes no methods of its own, so clients get only the
     * bind itself from it.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * Tag used by every LogUtil.logPrint call in this class.
     */
    public final String logTag = "FatherBraceletService.class";

    /**
     * The stored address decides which device reconnectSavedDevice targets and whether a
     * disconnect leads to a rescan; an empty string means no device.
     */
    public DeviceStorage storage; // Хранилище адреса и настроек устройства

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothManager bluetoothManager; // Классы для работы с блютус

    /**
     * Assigned by connectDevice and again on STATE_CONNECTED; closeGatt sets it back to null,
     * which also cancels the delayed notification step through its identity check.
     */
    public BluetoothGatt bluetoothGatt; // Интерфейс Bluetooth Gatt Server API, который используется, чтобы подключиться к BLE устройству

    public ArrayList<DeviceListener2> listeners; // Список слушателей
    public ArrayList<DataListener> dataListeners; // Список слушателей

    /**
     * Both characteristics are filled in onServicesDiscovered from the matching service and are
     * not cleared by closeGatt.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Receives every characteristic change from GattCallback and the GATT from connectDevice; the
     * command methods below forward to it.
     */
    public BleProtocol commands;
    public GattCallback gattCallback; // BluetoothGattCallback класс содержащий коллбэки GATT сервера

    /**
     * Service whose UUID equals GattUuids2.SERVICE_UUID from the latest discovery; null until a
     * discovery finds one.
     */
    public BluetoothGattService gattService = null;

    /**
     * False until STATE_CONNECTED arrives; closeGatt resets it, so it also turns false on destroy
     * and on every disconnect.
     */
    public boolean connected = false; // Подключено ли устройство

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the service; it runs the delayed discovery, the notification step and the scan stop.
     */
    public Handler handler = new Handler();

    public final BraceletService.LocalBinder binder = new BraceletService.LocalBinder();
    //******************************************************************************************************************

    /*
     * Реализация слушателя BLE
     */
    @SuppressLint("NewApi")
    public BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                // Every scan result is ignored; startScan connects by the stored address after the
                // scan, not to anything found here.
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {

                }
            };

    @Override
    public IBinder onBind(Intent intent) {

        // The same binder instance is returned for every bind.
        return binder;
    }

    @Override
    public void onCreate() {
        listeners = new ArrayList<>();
        dataListeners = new ArrayList<>();

        storage = new DeviceStorage(this);

        // Sets bluetoothAdapter; if no manager or adapter is available it stays null, and
        // startScan then does nothing while connectDevice returns false.
        checkBluetoothState();

        gattCallback = new GattCallback(); // Инициализируем BluetoothGattCallback

        // Built after storage and the callback, with the service itself passed in.
        commands = new BleProtocol(this);

    }

    @Override
    public void onDestroy() {
        // Clears the connected flag and releases the GATT when the service is torn down.
        closeGatt();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Only logs the adapter state; it never turns Bluetooth on, and transitional states log
     * nothing.
     */
    private void checkBluetoothState() {

        if (initBluetooth()) {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                LogUtil.logPrint(logTag, "Bluetooth state = STATE_OFF");
            }

            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                LogUtil.logPrint(logTag, "Bluetooth state = STATE_ON");
            }
        }
    }

    /**
     * Reuses an existing manager but fetches the adapter again on each call; returns false when
     * either is unavailable, for example on hardware without Bluetooth.
     */
    private boolean initBluetooth() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
                return false;
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null)
            return false;

        return true;
    }

    /**
     * The flag is cleared before the null check, so the service reads as disconnected even when
     * there is no GATT to close.
     */
    private void closeGatt() {
        setConnected(false);
        if (bluetoothGatt == null)
            return;
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Only the address is persisted; it is what reconnectSavedDevice and the disconnect branch
     * read back later.
     */
    private void saveDevice(String name, String address) {
        storage.saveAddress(address);
    }

    /**
     * Turns on local notification delivery, then writes ENABLE_NOTIFICATION_VALUE to the client
     * configuration descriptor so the device starts sending. The result is whether the descriptor
     * write was started, and false when gatt or characteristic is null.
     */
    private boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt != null && characteristic != null) {
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        }
        return false;
    }

    /**
     * Get supported services
     */
    private List<BluetoothGattService> getServices() {
        // Null before any connection or after closeGatt.
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }

    /**
     * Reacts to link state and incoming data; slow follow-up steps are posted to handler with a
     * delay instead of running inside the callback.
     */
    public class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            if (newState == BluetoothProfile.STATE_CONNECTING) {
                LogUtil.logPrint(logTag, "STATE_CONNECTING");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.logPrint(logTag, "\u5df2\u8fde\u63a5");
                setConnected(true); // Устройство подключилось

                bluetoothGatt = gatt;
                LogUtil.logPrint(logTag, "STATE_CONNECTED = " + bluetoothGatt.getDevice().getAddress()
                        + "  Name = " + bluetoothGatt.getDevice().getName());

                // Discovery runs 300 ms after the connect event, on the gatt passed to this
                // callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices(); // Mount GATT services
                    }
                }, 300);


            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtil.logPrint(logTag, "STATE_DISCONNECTED");

                // Both branches below also close the gatt and call resetGatt, so bluetoothGatt
                // ends up null and connected false whichever path runs.
                bluetoothGatt.close();

                setConnected(false); // Устройство отключилось

                // The listeners hear of every drop, and of the connection only once notifications
                // are enabled again.
                ListHelper.clear(listeners);

                // The value read here is the stored address. Empty (as left by disconnectDevice)
                // means a deliberate disconnect, so nothing more happens; otherwise restartScan
                // reconnects to it after one second, and an unexpected drop keeps retrying this
                // way while an address stays stored.
                String savedName = storage.getAddress();
                if (savedName == null || savedName.equals("")) {
                    gatt.close();
                    resetGatt(BraceletService.this);
                } else {
                    gatt.close();
                    resetGatt(BraceletService.this);
                    restartScan();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure nothing is selected, notifications stay off and listeners are not
            // restored.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }

            boolean hasService = false;
            // If several services share the UUID, the last one seen is kept.
            for (BluetoothGattService service : getGattServices(BraceletService.this)) {
                if (service.getUuid().equals(GattUuids2.SERVICE_UUID)) {
                    hasService = true;
                    setGattService(BraceletService.this, service);
                }
            }

            if (hasService) {
                // getCharacteristic gives null when the UUID is absent; enableNotification then
                // returns false and the failure branch below disconnects.
                writeCharacteristic = getGattService(BraceletService.this).getCharacteristic(GattUuids2.WRITE_CHARACTERISTIC_UUID);
                notifyCharacteristic = getGattService(BraceletService.this).getCharacteristic(GattUuids2.NOTIFY_CHARACTERISTIC_UUID);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the step when closeGatt or a newer connectDevice replaced the GATT
                        // during the 300 ms wait.
                        if (bluetoothGatt != gatt) {
                            return;
                        }
                        LogUtil.logPrint(logTag, "enableNotificationBoolean");

                        boolean enableNotificationBoolean = enableNotification(bluetoothGatt, getNotifyCharacteristic(BraceletService.this));
                        // On failure disconnectDevice clears the stored address first, so the
                        // resulting STATE_DISCONNECTED takes the branch that does not rescan.
                        if (enableNotificationBoolean == true) {// Если разрешение на подключение по уведомлениям прошло нормально
                            LogUtil.logPrint(logTag, "\u4f7f\u80fd\u670d\u52a1 = true");
                            // Сохраняем адрес устройства
                            saveDevice(gatt.getDevice().getName(), gatt.getDevice().getAddress());

                            ListHelper.restore(listeners);

                        } else {
                            disconnectDevice();
                            LogUtil.logPrint(logTag, "\u4f7f\u80fd\u670d\u52a1 = false");
                        }
                    }
                }, 300);

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Changes from any characteristic are forwarded without filtering by UUID.
            commands.onCharacteristicChanged(characteristic);
        }
    }

    /**
     * A listener already present is not added a second time.
     */
    public void addListener(DeviceListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DeviceListener2 listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Data listeners are registered with the protocol object, not in the dataListeners list.
     */
    public void addDataListener(DataListener listener) {
        commands.addListener(listener);
    }

    public void setDataListener(DataListener listener) {
        commands.removeListener(listener);
    }

    /**
     * Scans for one second, then stops and connects to the stored address; each call schedules its
     * own stop-and-reconnect, and nothing happens when the adapter is missing.
     */
    public void startScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(leScanCallback);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    reconnectSavedDevice();
                }
            }, 1000);
        }
    }

    /**
     * Any existing GATT is closed first, which also clears connected. True only means connectGatt
     * was started with autoConnect false; the outcome arrives later in onConnectionStateChange.
     */
    public boolean connectDevice(String address) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            closeGatt();
        }

        if (bluetoothAdapter == null || address == null) {
            return false;
        }

        if (bluetoothGatt != null) {
            if (bluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }

        // An address string that is not a valid Bluetooth address makes getRemoteDevice throw
        // IllegalArgumentException.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }

        bluetoothGatt = device.connectGatt(this, false, gattCallback);

        // The protocol object gets the new GATT before any connection event arrives.
        commands.setGatt(bluetoothGatt);

        return true;
    }

    public void reconnectSavedDevice() {
        String name = storage.getAddress();

        // A null or empty stored address means there is nothing to reconnect to.
        if (name == null || name.equals("")) {
            return;
        } else {
            connectDevice(name);
        }
    }

    public void disconnectDevice() {
        // The address is cleared even when there is no GATT, so the next disconnect callback skips
        // the rescan and a later startScan connects to nothing.
        storage.saveAddress("");

        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
    }

    public void restartScan() {
        startScan();
    }

    /**
     * These one-line methods each forward to a BleProtocol sender without touching storage.
     */
    public void refreshDevice() {
        commands.sendQueryG();
    }

    public void syncData() {
        commands.sendQueryI();
    }

    public void requestStatus() {
        commands.sendQueryC();
    }

    public void startRecording() {
        commands.sendQueryA();
    }

    public void pauseRecording() {
        commands.sendQueryE();
    }

    public void reset() {
        commands.sendQueryF();
    }

    public void clearData() {
        commands.sendQueryD();
    }

    public void startMonitoring() {
        commands.sendQueryH();
    }

    public void startSession() {
        commands.sendStepRequest();
    }

    /**
     * This and the setters like it persist the value in storage first and then pass the same value
     * to commands.
     */
    public void setLevel(int level) {
        storage.setLevel(level);
        commands.sendIntConfig(level);
    }

    /**
     * Only height, weight and age are persisted; the whole settings object goes to commands.
     */
    public void applySettings(UserSettings settings) {
        storage.setHeight(settings.getHeight());
        storage.setWeight(settings.getWeight());
        storage.setAge(settings.getAge());

        commands.setHeartRateConfig(settings);
    }

    /**
     * Screen mode, backlight, language and unit system are persisted before the full object is
     * sent.
     */
    public void applyDeviceSettings(DeviceSettings settings) {
        storage.setScreenMode(settings.getScreenMode());
        storage.setBacklight(settings.getBacklight());
        storage.setLanguage(settings.getLanguage());
        storage.setUnitSystem(settings.getUnitSystem());

        commands.setActivityConfig(settings);
    }

    public void sendRecords(ArrayList<HealthRecord> records) {
        commands.sendRecordList(records);
    }

    public void setNotifyEnabled(boolean notify) {
        storage.setNotifyEnabled(notify);
        commands.sendSwitch(notify);
    }

    /**
     * A null address is stored without scanning; any other value starts a scan, and an empty
     * string then ends in reconnectSavedDevice returning early.
     */
    public void setDeviceAddress(String address) {
        storage.saveAddress(address);
        if (address != null)
            restartScan();
    }

    public void setTarget(int target) {
        storage.setTarget(target);
        commands.sendIntCommand(target);
    }

    public void setAlarmEnabled(boolean alarm) {
        storage.setAlarmEnabled(alarm);
        commands.sendFlagConfig(alarm);
    }

    public void sendAlarm(AlarmConfig alarm) {
        commands.sendConfigWm(alarm);
    }

    public void setWearMode(boolean wearing) {
        storage.setWearMode(wearing);
        commands.sendFlagCommand(wearing);
    }

    public void setUnitMetric(boolean metric) {
        storage.setUnitMetric(metric);
        commands.sendQueryB(metric);
    }

    public void setAutoReconnect(boolean reconnect) {
        storage.setAutoReconnect(reconnect);
        commands.sendBooleanCommand(reconnect);
    }

    public void sendSettings(SleepConfig settings) {
        commands.sendConfigSm(settings);
    }

    public void sendMessage(String text, int flags) {
        commands.sendNamedCommand(text, flags);
    }

    public void sendRawData(RawMessage data) {
        commands.sendConfigBn(data);
    }

    public void sendUserInfo(ConfigEn userInfo) {
        commands.sendConfigEn(userInfo);
    }

    public void sendGoal(GoalConfig goal) {
        commands.sendConfigUm(goal);
    }

    public void sendProfile(ProfileConfig profile) {
        commands.sendConfigVm(profile);
    }

    public void requestData() {
        commands.resetBuffers();
    }

    /**
     * These static helpers take the service explicitly and forward to its fields or private
     * methods; the setters return their argument.
     */
    public static BluetoothGattService setGattService(BraceletService braceletService, BluetoothGattService service) {
        braceletService.gattService = service;
        return service;
    }

    public static List<BluetoothGattService> getGattServices(BraceletService braceletService) {
        return braceletService.getServices();
    }

    public static BluetoothGattService getGattService(BraceletService braceletService) {
        return braceletService.gattService;
    }

    public static BluetoothGattCharacteristic setWriteCharacteristic(BraceletService braceletService, BluetoothGattCharacteristic characteristic) {
        braceletService.writeCharacteristic = characteristic;
        return characteristic;
    }

    public static BluetoothGattCharacteristic setNotifyCharacteristic(BraceletService braceletService, BluetoothGattCharacteristic characteristic) {
        braceletService.notifyCharacteristic = characteristic;
        return characteristic;
    }

    public static BluetoothGattCharacteristic getNotifyCharacteristic(BraceletService braceletService) {
        return braceletService.notifyCharacteristic;
    }

    public static void saveDeviceInfo(BraceletService braceletService, String name, String address) {
        braceletService.saveDevice(name, address);
    }

    public static boolean enableNotificationOf(BraceletService braceletService, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        return braceletService.enableNotification(gatt, characteristic);
    }

    public static void setConnectedState(BraceletService braceletService, boolean connected) {
        braceletService.setConnected(connected);
    }

    /**
     * Closes and forgets the GATT and clears the connected flag through closeGatt.
     */
    public static void resetGatt(BraceletService braceletService) {
        braceletService.closeGatt();
    }

    public static BluetoothAdapter.LeScanCallback getLeScanCallback(BraceletService braceletService) {
        return braceletService.leScanCallback;
    }

    public static BluetoothAdapter getBluetoothAdapter(BraceletService braceletService) {
        return braceletService.bluetoothAdapter;
    }
}
