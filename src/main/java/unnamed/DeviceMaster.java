/*
 * Connects one BLE patch, readies it and then passes its incoming bytes to a session chosen by
 * model. connectDevice2 gives this object to bleClient as its connect callback. onServiceReady2
 * then starts a fixed chain in which each step begins in the previous step's onComplete: RSSI,
 * extras (1018), versions (1016), session creation and notify setup, 1015, 1005, patch status
 * (1017), baseline setup, an optional time sync (1006) and finishConnect. Most failing steps
 * disconnect quietly and report onError to the stored listener. Notification bytes arrive through
 * onChanged or a RawBytesEvent and reach session.handleBytes by way of dispatchBytes, and
 * release() tears the device down.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ble.core.client.BleManager;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * bleClient holds this object as the connect callback for device.getId() through connectDevice2,
 * and as the notify listener for that id through connectAndStart. release() removes both
 * registrations.
 */
public class DeviceMaster implements ConnectCallback, BleManager.CharacteristicChangeListener {
    public static final String TAG = "DeviceMaster";
    // firmware version range used to check if the device model needs updating
    private static final String VVBM_NEW_MODEL = "1.0.9.0001";
    private static final String VVBM_OLD_MODEL = "1.0.9.0016";
    /**
     * Devices whose firmware compares at or below this version always get sampling state 0 in
     * configureSampling, whatever the auto-start setting is.
     */
    private static final String UPGRADE_VERSION = "1.4.0.0006";
    /**
     * Each notification passed to onChanged is pushed here, and the constructor's subscription
     * handles it on the main thread in onDeviceData.
     */
    public Subject<BleCharacteristicEvent> eventSubject = RxBus.<BleCharacteristicEvent>instance().asSubject();
    /**
     * connectDevice2 stores this options object and the listener below. onServiceReady2 and
     * onDeviceReady2 read them back, because the ConnectCallback methods receive only a mac.
     */
    public BleConnectOptions connectOptions;
    public BluetoothConnectListener connectListener;
    public Device device;
    /**
     * Stays null until connectAndStart runs in the versions step. readSn, applyPatchStatus and
     * finishConnect call it without a null check, so they depend on that earlier step. release()
     * destroys it and sets it back to null.
     */
    public DataHandler session;
    public BatteryInfo batteryInfo;
    /**
     * Becomes true only in onDeviceReady2, after the connect chain has finished, and returns to
     * false at the start of release().
     */
    public boolean ready;
    public Context context;
    /**
     * Must be set through setLifecycleListener before a forced disconnect or a ready event with
     * auto-connect on, because both use it without a null check.
     */
    public ConnectMonitorApi lifecycleListener;
    public Handler mainHandler;
    public DataReceiveListener dataReceiveListener;
    public SampleDataReceiveListener sampleDataReceiveListener;
    public BleManager bleClient;
    /**
     * Gives each chunk of incoming bytes a sequence number through nextSeq() and queues the
     * commands sent to executeCommand.
     */
    public CommandDispatcher commandDispatcher;      // 命令分发
    public CommandFactory commandFactory;
    public DeviceRegistry deviceStore;
    /**
     * Holds the latest profile from a ProfileEvent that matches this device. It is also passed to
     * the session whenever one exists at that moment.
     */
    public Profile profile;
    //在线最新时间戳时间
    public long lastSyncTime;
    /**
     * Is the listener handed to every session. It forwards each event to the external
     * dataReceiveListener, if one is set, and adds its own handling for lead changes and sample
     * data.
     */
    public DataReceiveListener internalListener
            = new DataReceiveListener() {

        @Override
        public void onDeviceInfoUpdate(Device device, Map<String, Object> info) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onDeviceInfoUpdate(device, info);
            }
        }

        @Override
        public void onLeadStatusChange(Device device, boolean connected) {
            // When the leads connect, the sampling config is sent again before the external
            // listener is told.
            if (connected) {
                configureSampling();
            }
            if (dataReceiveListener != null) {
                dataReceiveListener.onLeadStatusChange(device, connected);
            }
        }

        @Override
        public void onBatteryChange(Device device, Map<String, Object> batteryInfo) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onBatteryChange(device, batteryInfo);
            }

        }

        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onReceiveData(device, data);
            }
            // The sample listener fires only when the payload stored under "data" is a SampleData.
            // It is called after the general onReceiveData forward.
            if (sampleDataReceiveListener != null && data !=null && data.get("data")!=null && data.get("data") instanceof SampleData){
                SampleData sampleData = (SampleData) data.get("data");
                Boolean mready = (Boolean) sampleData.getData("flash");
                // An absent "flash" value counts as false, so a null Boolean is never unboxed.
                boolean flash = mready == null ? false : mready;
                sampleDataReceiveListener.onReceiveSampleData(device,flash,sampleData);
            }
        }

        @Override
        public void onFlashStatusChange(Device device, int status) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onFlashStatusChange(device, status);
            }
        }


        @Override
        public void onFlashUploadFinish(Device device) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onFlashUploadFinish(device);
            }
        }

    };


    public DeviceMaster(Context context, DeviceRegistry deviceStore, Device device) {
        this.context = context;
        this.device = device;
        this.deviceStore = deviceStore;
        bleClient = BleManager.getInstance();
        commandDispatcher = new CommandDispatcher();
        mainHandler = new Handler(Looper.getMainLooper());
        commandFactory = new CommandFactory();
        eventSubject
                .observeOn(MainScheduler.mainThread())
                .doOnError(throwable -> LogUtils.e(throwable))
                .subscribe(this::onDeviceData);
        EventBusHelper.register(this);
    }

    /**
     * Any DeviceMaster whose device equals the given device picks up this profile in
     * onInitProfileEvent.
     */
    public static void postProfileEvent(Device device, Profile profile) {
        ProfileEvent event = new ProfileEvent();
        event.device = device;
        event.profile = profile;
        EventBusHelper.getDefault().post(event);
    }

    /**
     * PatchStatusCallback and StartSamplingCallback call this static entry point to continue the
     * chain, because applyPatchStatus is private.
     */
    public static void applyStatusInfo(DeviceMaster master, PatchStatusInfo info,
                                       BluetoothConnectListener connectListener,
                                       BleConnectOptions connectOptions) {
        master.applyPatchStatus(info, connectListener, connectOptions);
    }

    /**
     * Asks for an MTU of 517; on success the chain goes on. Only error 3209 (request not
     * supported) goes on at the default MTU of 23; any other error disconnects and reports
     * onError to the listener.
     */
    private void requestMtuThenNotify(BluetoothConnectListener connectListener, BleConnectOptions connectOptions) {
        requestMtu(517, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                connectAndStart(connectListener, connectOptions);
                enableNotifyThenRead(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                if (code == 3209) {
                    LogUtils.w("not support requestMtu request, mtu set to 23");
                    connectAndStart(connectListener, connectOptions);
                    enableNotifyThenRead(connectListener, connectOptions);
                } else {
                    cancelConnect();
                    if (connectListener != null) {
                        connectListener.onError(device, code, msg);
                    }
                }
            }
        }, false);
    }

    /**
     * Copies only the name, when it is not empty, and the rssi, when it is not -100, into the held
     * device. Other fields of the update, such as its model, are not copied.
     */
    private void updateDeviceInfo(Device update) {
        if (update == null) {
            return;
        }
        if (!StringUtils.isEmpty(update.getName())) {
            device.setName(update.getName());
        }
        if (update.getRssi() != -100) {
            device.setRssi(update.getRssi());
        }
    }

    /**
     * Adds this object as the notify listener first, so that bytes can reach onChanged. It then
     * creates the session if there is none and starts it.
     */
    private void connectAndStart(BluetoothConnectListener listener, BleConnectOptions options) {
        bleClient.addNotifyListener(device.getId(), this);
        createSession();
        if (session != null) {
            session.start();
        }
    }

    /**
     * Runs on the main thread through the subscription made in the constructor.
     */
    private void onDeviceData(BleCharacteristicEvent changedEvent) throws Exception {
        byte[] bytes = changedEvent.bytes;
        dispatchBytes(bytes);
    }

    /**
     * Sets the session's baseline-algorithm flag for each model and then moves on to
     * startConnectProcess, in some cases by way of command 2003. For a device that matches none of
     * the three checks, no branch runs and the chain does not continue.
     */
    private void applyPatchStatus(PatchStatusInfo info, BluetoothConnectListener connectListener,
                                  BleConnectOptions connectOptions) {
        if (DeviceInfoUtils.isVV310(device)) {
            Boolean baseLineAlgoOpen = info.baseLineAlgoOpen;
            session.setBaselineAlgoOpen(baseLineAlgoOpen == null ? true : baseLineAlgoOpen);
            startConnectProcess(info, connectListener, connectOptions);
        } else if (DeviceInfoUtils.isVV330_1(device)) {
            session.setBaselineAlgoOpen(false);
            startConnectProcess(info, connectListener, connectOptions);
        } else if (DeviceInfoUtils.isVV330(device)) {
            Boolean baseLineAlgoOpen = info.baseLineAlgoOpen;
            // Only an explicit false from the patch skips command 2003. A null or true value sends
            // closeBaselineAlgo.
            if (baseLineAlgoOpen != null && !baseLineAlgoOpen) {
                session.setBaselineAlgoOpen(false);
                startConnectProcess(info, connectListener, connectOptions);
            } else {
                closeBaselineAlgo(info, connectListener, connectOptions);
            }
        }
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public DataReceiveListener getDataListener() {
        return dataReceiveListener;
    }

    public Device getDevice() {
        return device;
    }

    public SampleDataReceiveListener getSampleDataListener() {
        return sampleDataReceiveListener;
    }

    /**
     * Sends command 2003. On success the flag becomes false. On error it falls back to the value
     * the patch reported, or true when that value is null. Both outcomes continue to
     * startConnectProcess.
     */
    public void closeBaselineAlgo(PatchStatusInfo info, BluetoothConnectListener connectListener,
                                  BleConnectOptions connectOptions) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(2003)
                .build();
        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                session.setBaselineAlgoOpen(false);
                startConnectProcess(info, connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                // keep the state reported by the patch if the command fails
                Boolean baseLineAlgoOpen = info.baseLineAlgoOpen;
                session.setBaselineAlgoOpen(baseLineAlgoOpen == null ? true : baseLineAlgoOpen);
                startConnectProcess(info, connectListener, connectOptions);
            }
        });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Decides from the patch status whether a time sync (1006) is needed before finishConnect, and
     * sets lastSyncTime in every path that finishes. Any charge status other than NOT_INCHARGING
     * counts as charging.
     */
    public void startConnectProcess(PatchStatusInfo info, BluetoothConnectListener connectListener,
                                    BleConnectOptions connectOptions) {
        final long startTime = System.currentTimeMillis();
        BatteryInfo.ChargeStatus chargeStatus = info.getBatteryInfo().getStatus();
        ConnectFactors factors = new ConnectFactors();
        factors.setAllowClockSync(VitalClient.getInstance().getBuilder().isAllowForceClockSyncOnceConnected())
                .setLeadOn(info.isLeadOn())
                .setSampling(info.isSampling())
                .setCharging(!chargeStatus.equals(BatteryInfo.ChargeStatus.NOT_INCHARGING));
        LogUtils.i(TAG, LogCommon.getPrefix(device) + ", ConnectProcess: Factor = " + GSON.toJson(factors));
        // Example: with clock sync not allowed, leads on, sampling on and not charging,
        // needsSetup() is false, so lastSyncTime becomes startTime and no command is sent.
        if (!factors.needsSetup()) {
            // 这里不需要可以设置，就不用去设置了，直接结束
            DeviceMaster.this.lastSyncTime = startTime;
            finishConnect(connectListener, connectOptions);
            return;
        }
        //先同步时间
        CommandRequest request = new CommandRequest.Builder()
                .setType(1006)
                .addParam("time", startTime)
                .build();
        // Sends the local startTime as "time". A Long "time" in the result becomes lastSyncTime; a
        // missing or non-Long value falls back to startTime.
        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                if (result != null && result.get("time") != null && result.get("time") instanceof Long) {
                    DeviceMaster.this.lastSyncTime = (long) result.get("time");
                } else {
                    DeviceMaster.this.lastSyncTime = startTime;
                }
                finishConnect(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                // a VV330_1 failing with 4028 still finishes the connection
                if (device.getModel() == DeviceModel.VV330_1 && code == 4028) {
                    DeviceMaster.this.lastSyncTime = startTime;
                    finishConnect(connectListener, connectOptions);
                } else {
                    cancelConnect();
                    if (connectListener != null) {
                        connectListener.onError(device, code, msg);
                    }
                }
            }
        });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Needs a non-blank device id. It disconnects quietly, and each caller reports the error to
     * the listener itself.
     */
    public void cancelConnect() {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleClient.disconnectQuietly(device.getId());
        }
    }

    /**
     * Sends the sampling config to the session. This happens when the leads connect and 1000 ms
     * after finishConnect. VV310 devices are skipped entirely.
     */
    public void configureSampling() {

        if (DeviceInfoUtils.isVV310(device)) {
            return;
        }

        int state = VitalClient.getInstance().getBuilder().isAutoStartSampling() ? 1 : 0;
        // Example: with auto-start on, firmware 1.4.0.0006 compares at 0 and gets state 0, while
        // 1.4.0.0007 compares above 0 and keeps state 1.
        if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), UPGRADE_VERSION) <= 0) {
            state = 0;
        }
        if (session != null) {
            session.setSamplingConfig(state, 3000, 0);
        }
    }


    @Override
    public void onChanged(BleCharacteristicEvent bytesEvent) {
        eventSubject.onNext(bytesEvent);
    }

    @Override
    public void onServiceReady2(String mac) {
        LogUtils.i("BluetoothConnectListener#onServiceReady()");
        if (connectListener != null) {
            connectListener.onServiceReady(device);
        }
        readRssi(connectListener, connectOptions);
    }

    @Override
    public void onDisConnecting2(String mac, boolean isForce) {
        if (connectListener != null) {
            connectListener.onDisConnecting(device, isForce);
        }
    }

    @Override
    public void onTryRescanning(String mac) {
        if (connectListener != null) {
            connectListener.onTryRescanning(device);
        }
    }

    @Override
    public void onRetryConnect(String mac, int currentCount, int totalCount, long retryDelay) {
        if (connectListener != null) {
            connectListener.onRetryConnect(device, currentCount, totalCount, retryDelay);
        }
    }

    @Override
    public void onStart2(String mac) {
        if (connectListener != null) {
            connectListener.onStart(device);
        }
    }

    @Override
    public void onConnecting(String mac) {
        if (connectListener != null) {
            connectListener.onConnecting(device);
        }
    }

    /**
     * The link is dropped before the session is destroyed and set to null. After that,
     * dispatchBytes ignores any bytes that still arrive. EventBus unregistration is the last step,
     * and is guarded so that a second call does not fail.
     */
    public void release() {
        ready = false;
        bleClient.disconnectQuietly(device.getId());
        bleClient.removeConnectCallback(device.getId(), this);
        bleClient.removeNotifyListener(device.getId());
        commandDispatcher.clear();
        deviceStore.remove(device);
        if (session != null) {
            session.destroy();
            session = null;
        }
        clearDataListener();
        clearSampleDataListener();
        commandDispatcher.stop();

        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }

    @Override
    public void onDisconnected2(String mac, boolean isForce) {
        LogUtils.i("BluetoothConnectListener#onDisconnected(mac = " + mac + ", isForce = " + isForce + ")");
        if (isForce) {
            notifyDeviceDisconnected(device);
        }
        release();
        if (connectListener != null) {
            connectListener.onDisconnected(device, isForce);
        }
    }

    @Override
    public void onTryReconnect(String mac) {
        if (connectListener != null) {
            connectListener.onTryReconnect(device);
        }
    }

    @Override
    public void onError2(String mac, int code, String msg) {
        LogUtils.i("BluetoothConnectListener#onError(code = " + code + ", msg = " + msg + ")");
        release();
        if (connectListener != null) {
            connectListener.onError(device, code, msg);
        }
    }

    @Override
    public void onConnected2(String mac) {
        Device oldDevice = BleManager.getInstance().getScannedDevice(mac);
        if (oldDevice != null) {
            DeviceInfoUtils.initModel(oldDevice);
        } else {
            BluetoothDevice newScanDevice = BleManager.getInstance().getBluetoothDevice(mac);
            oldDevice = new Device(device);
            oldDevice.setName(newScanDevice.getName());
            DeviceInfoUtils.initModel(oldDevice);
        }
        updateDeviceInfo(oldDevice);
        LogUtils.i("BluetoothConnectListener#onConnected(" + mac + ")");
        if (connectListener != null) {
            connectListener.onConnected(device);
        }
    }

    public void disableDataNotify(Callback callback) {
        // Turns off notifications on the default GattUuids service and characteristic, with
        // profile logging on.
        disableDefaultNotify(callback, true);
    }

    /**
     * Turns on the default data notifications. Success tells the listener and continues with
     * connect (the 1015 step). Failure disconnects and reports the error.
     */
    public void enableNotifyThenRead(BluetoothConnectListener connectListener,
                                     BleConnectOptions connectOptions) {
        enableDataNotify(new NotifyCallback.NotificationCallback() {
            @Override
            public void onStart() {
                CallbackHelper.defaultOnStart(this);
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }

            @Override
            public void onComplete(boolean result) {
                if (connectListener != null) {
                    connectListener.onEnableNotify(device);
                }
                LogUtils.i("BluetoothConnectListener#onEnableNotify()");
                connect(connectListener, connectOptions);
            }
        });
    }

    public void disableNotify(Callback callback, UUID serviceUUID, UUID characterUUID, boolean profile) {
        bleClient.closeNotify(device.getId(), serviceUUID, characterUUID,
                new NotifyCallback.NotificationCallback() {

                    @Override
                    public void onComplete(boolean result) {
                        LogUtils.w("disableNotification onComplete(null)");
                        callback.onComplete(null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.w("disableNotification onError(code = " + code + ", msg = " + msg + ")");
                        callback.onError(code, msg);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }
                }, profile);
    }

    public void disableDefaultNotify(Callback callback, boolean profile) {
        disableNotify(callback, GattUuids.SERVICE_UUID,
                GattUuids.CHARACTERISTIC_UUID, profile);
    }


    public void setDataListener(DataReceiveListener dataReceiveListener) {
        this.dataReceiveListener = dataReceiveListener;
    }
    public void setSampleDataListener(SampleDataReceiveListener sampleDataReceiveListener){
        this.sampleDataReceiveListener = sampleDataReceiveListener;
    }


    public void executeCommand(RealCommand command) {
        // The dispatcher is attached to the command before the command is queued.
        command.setDispatcher(commandDispatcher);
        commandDispatcher.enqueue(command);
    }


    /**
     * Calls disconnectWithCallback on bleClient, passing a StatusListener that wraps the device
     * and the given listener. It does nothing when the device or its id is blank.
     */
    public void registerStatusListener(BluetoothConnectListener listener) {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleClient.disconnectWithCallback(device.getId(), new StatusListener(device, listener));
        }

    }

    public void clearDataListener() {
        this.dataReceiveListener = null;
    }

    public void clearSampleDataListener() {
        this.sampleDataReceiveListener = null;
    }


    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void notifyDeviceDisconnected(Device device) {
        lifecycleListener.removeDevice(device);
    }

    /**
     * The device is added to lifecycleListener only when the options ask for auto-connect. A
     * forced disconnect removes it again.
     */
    public void autoConnect(Device device, BleConnectOptions options) {
        if (options.isAutoConnect()) {
            lifecycleListener.addDevice(device);
        }
    }

    public void setLifecycleListener(ConnectMonitorApi lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Runs 500 ms after finishConnect, through mainHandler. It sets ready before the listener's
     * onDeviceReady is called.
     */
    public void onDeviceReady2(BluetoothConnectListener connectListener) {
        autoConnect(device, connectOptions);
        ready = true;
        LogUtils.i("BluetoothConnectListener#onDeviceReady()");
        if (connectListener != null) {
            connectListener.onDeviceReady(device);
        }
    }


    /**
     * Continues the chain after notifications are on, starting with command 1015.
     */
    public void connect(BluetoothConnectListener connectListener, BleConnectOptions connectOptions) {
        readSn(connectListener, connectOptions);
    }

    /**
     * The listener and options must be stored before bleClient.connect, because the callbacks may
     * read them as soon as they fire.
     */
    public void connectDevice2(BleConnectOptions options, BluetoothConnectListener listener) {
        connectOptions = options;
        connectListener = listener;
        bleClient.connect(device.getId(), options, this);
    }


    /**
     * Turns on notifications on the default GattUuids service and characteristic, with profile
     * logging on.
     */
    public void enableDataNotify(NotifyCallback.NotificationCallback callback) {
        enableDefaultNotify(callback, true);
    }

    public void enableDefaultNotify(NotifyCallback.NotificationCallback callback, boolean profile) {
        enableNotify(callback, GattUuids.SERVICE_UUID,
                GattUuids.CHARACTERISTIC_UUID, profile);
    }

    /**
     * Passes the three results of bleClient.openNotify through to the caller's callback and logs
     * completion and errors along the way.
     */
    public void enableNotify(NotifyCallback.NotificationCallback callback, UUID serviceUUID,
                             UUID characterUUID, boolean profile) {
        bleClient.openNotify(device.getId(), serviceUUID, characterUUID,
                new NotifyCallback.NotificationCallback() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onComplete(boolean result) {
                        LogUtils.w("enableNotification onComplete: " + result);
                        callback.onComplete(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.w("enableNotification onError(code = " + code + ", msg = " + msg + ")");
                        callback.onError(code, msg);
                    }
                }, profile);
    }

    /**
     * Creates the session only once: later calls keep the existing one. VV310 devices get a
     * BleSession and all other models get a LegacySession.
     */
    public void createSession() {
        if (session == null) {
            if (DeviceInfoUtils.isVV310(device)) {
                session = new BleSession(this, device, internalListener);
            } else {
                session = new LegacySession(this, device, internalListener);
            }
        }

    }


    public void readRemoteRssi(Callback callback) {
        readRssiWithLog(callback, true);
    }

    public DataHandler getSession() {
        return session;
    }

    /**
     * Expects a session and lastSyncTime to be set already. The two posts make ready fire at 500
     * ms and the sampling config at 1000 ms, in that order.
     */
    public void finishConnect(BluetoothConnectListener connectListener,
                              BleConnectOptions connectOptions) {
        session.setLastSyncTime(lastSyncTime);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDeviceReady2(connectListener);
            }
        }, 500);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                configureSampling();
            }
        }, 1000);
    }

    /**
     * Sends command 1005. On success it moves to readPatchStatus; on error it disconnects and
     * reports.
     */
    public void readSettings(final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(1005)
                .build();
        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                readPatchStatus(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Stores the fw and hw versions, may correct the model, creates and starts the session, and
     * then turns notifications on. For VV330_1 an MTU request comes first.
     */
    public void readVersions(final BluetoothConnectListener connectListener,
                             final BleConnectOptions connectOptions) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(1016)
                .build();
        RealCommand command = commandFactory.createCommand(device, request, new Callback() {

            @Override
            public void onComplete(Map<String, Object> result) {
                String fw = (String) result.get("fwVersion");
                String hw = (String) result.get("hwVersion");
                DeviceInfoUtils.setFwVersion(device, fw);
                DeviceInfoUtils.setHwVersion(device, hw);
                //desc use for check model
                if (!StringUtils.isEmpty(fw)
                        && VersionUtils.compareVersion(fw, VVBM_NEW_MODEL) > 0
                        && VersionUtils.compareVersion(fw, VVBM_OLD_MODEL) < 0) {
                    // Reached only when fw compares strictly between 1.0.9.0001 and 1.0.9.0016.
                    // For example, 1.0.9.0005 is set to VVBP, while 1.0.9.0016 itself is left as
                    // it is.
                    device.setModel(DeviceModel.VVBP);
                }
                connectAndStart(connectListener, connectOptions);
                // The model is read from the device info here, not from device.getModel(), and
                // this check runs after the VVBP change above.
                if (DeviceInfoUtils.getModel(device.getDeviceInfo()) == DeviceModel.VV330_1) {
                    requestMtuThenNotify(connectListener, connectOptions);
                } else {
                    enableNotifyThenRead(connectListener, connectOptions);
                }
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Sends command 1018 and copies selected values from its result into the device extras, then
     * moves on to readVersions.
     */
    public void readDeviceExtras(final BluetoothConnectListener connectListener,
                                 final BleConnectOptions connectOptions) {
        CommandRequest request = new CommandRequest.Builder().setType(1018).build();
        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                Map<String, Object> deviceInfo = new HashMap<>(result);
                Map<String, Object> tmpMap = new LinkedHashMap<>();//key值有序
                tmpMap.put("model", DeviceInfoUtils.getModel(deviceInfo));
                tmpMap.put("ecgSamplingFrequency", DeviceInfoUtils.getSamplingFrequency(deviceInfo));
                tmpMap.put("magnification", DeviceInfoUtils.getMagnification(deviceInfo));
                tmpMap.put("encryption", DeviceInfoUtils.isEncryption(deviceInfo));
                tmpMap.put("manufacturer", DeviceInfoUtils.getManufacturer(deviceInfo));
                tmpMap.put("hasHR", DeviceInfoUtils.hasHR(deviceInfo));
                // VV330_1 gets no acc sampling frequency entry
                if (!DeviceInfoUtils.isVV330_1(DeviceInfoUtils.getModel(deviceInfo))) {
                    tmpMap.put("accSamplingFrequency", DeviceInfoUtils.getAccSamplingFrequency(deviceInfo));
                }
                tmpMap.put("accSamplingAccuracy", DeviceInfoUtils.getAccSamplingAccuracy(deviceInfo));
                device.setExtras(tmpMap);
                readVersions(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Sends command 1015. The session has to exist already, because the value found under "sn" is
     * passed to it together with the hw version.
     */
    public void readSn(final BluetoothConnectListener connectListener, final BleConnectOptions connectOptions) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(1015)
                .build();
        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                String sn = (String) result.get("sn");
                // Only a non-empty value moves on to readSettings; an empty value neither
                // continues nor reports an error.
                if (!StringUtils.isEmpty(sn)) {
                    device.setSn(sn);
                    session.setDeviceInfo(device.getSn(), DeviceInfoUtils.getHwVersion(device));
                    readSettings(connectListener, connectOptions);
                }
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
        VitalClient.getInstance().execute(command);
    }

    /**
     * Reads the patch status.
     *
     * @param connectListener connect Listener
     * @param connectOptions  connect Options
     */
    public void readPatchStatus(final BluetoothConnectListener connectListener,
                                final BleConnectOptions connectOptions) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(1017)
                .build();
        // PatchStatusCallback receives the result and carries the chain on to the baseline and
        // time-sync steps.
        RealCommand command = commandFactory.createCommand(device, request,
                new PatchStatusCallback(this, connectListener, connectOptions));
        VitalClient.getInstance().execute(command);
    }

    /**
     * An RSSI failure does not stop the connection: both outcomes continue to readDeviceExtras.
     * The device's rssi is updated only when the result holds an Integer.
     */
    public void readRssi(BluetoothConnectListener connectListener, BleConnectOptions options) {
        readRemoteRssi(new Callback() {

            @Override
            public void onError(int code, String msg) {
                // go on even if the rssi cannot be read
                readDeviceExtras(connectListener, options);
            }

            @Override
            public void onComplete(Map<String, Object> data) {
                if (data.get("rssi") != null && data.get("rssi") instanceof Integer) {
                    Integer rssi = (Integer) data.get("rssi");
                    device.setRssi(rssi);
                }
                readDeviceExtras(connectListener, options);
            }
        });
    }


    /**
     * Reads the remote RSSI.
     *
     * @param callback callback
     * @param profile  profile
     */
    public void readRssiWithLog(Callback callback, final boolean profile) {
        // Turns the RSSI reading into a map of the form {"rssi": value}, which readRssi then
        // reads. Logging happens only when profile is true.
        bleClient.readRemoteRssi(device.getId(), new ReadRssiCallback.RssiCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onRssiRead(int rssi, int status) {
                if (profile) {
                    LogUtils.i("readRemoteRssi onComplete(rssi = " + rssi + ", status = " + status + ")");
                }
                Map<String, Object> data = new HashMap<>();
                data.put("rssi", rssi);
                callback.onComplete(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (profile) {
                    LogUtils.w("readRemoteRssi onError(code = " + code + ", msg = " + msg + ")");
                }
                callback.onError(code, msg);
            }
        }, profile);
    }

    /**
     * Reports the value that bleClient returns as the new MTU, under the key "mtu". That value can
     * differ from mtuSize.
     */
    public void requestMtu(int mtuSize, final Callback callback, final boolean profile) {
        bleClient.requestMtu(device.getId(), mtuSize, new RequestMtuCallback.MtuCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError(int code, String msg) {
                if (profile) {
                    LogUtils.w("readRemoteRssi onError(code = " + code + ", msg = " + msg + ")");
                }
                callback.onError(code, msg);
            }

            @Override
            public void onMtuChanged(int mtu, int status) {
                if (profile) {
                    LogUtils.i("requestMtu onComplete(mtu = " + mtu + ", status = " + status + ")");
                }
                Map<String, Object> data = new HashMap<>();
                data.put("mtu", mtu);
                callback.onComplete(data);
            }
        }, profile);
    }

    /**
     * Gives the same answer as isConnected(), since both ask bleClient.isConnected for the device
     * id.
     */
    public boolean isPaired() {
        return bleClient.isConnected(device.getId());
    }

    /**
     * Returns whether the link is connected.
     */
    public boolean isConnected() {
        return bleClient.isConnected(device.getId());
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAllowForceClockSync() {
        return VitalClient.getInstance().getBuilder().isAllowForceClockSyncOnceConnected();
    }

    public int getBondState() {
        return bleClient.getConnectStatus(device.getId());
    }

    /**
     * Null or empty chunks are dropped, and so is everything once there is no session. Each chunk
     * that passes takes the next sequence number from commandDispatcher.
     */
    public void dispatchBytes(byte[] data) {
        if (data != null && data.length != 0 && session != null) {
            session.handleBytes(this, commandDispatcher.nextSeq(), data);
        }
    }

    /**
     * Calls bleClient.disconnect for the device when its id is not blank.
     */
    public void startMonitoring() {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleClient.disconnect(device.getId());
        }
    }


    @Subscribe
    public void onInitProfileEvent(ProfileEvent event) {
        if (device.equals(event.device)) {
            profile = event.profile;
            if (session != null) {
                session.setProfile(profile);
            }
        }
    }

    @Subscribe
    public void onRawBytesEvent(RawBytesEvent event) {
        // A RawBytesEvent without a device throws a NullPointerException here, before the device
        // is compared.
        Objects.requireNonNull(event.device);
        if (!device.equals(event.device)) {
            return;
        }
        Objects.requireNonNull(event.rawBytes);
        // An empty list is logged as an error and dropped. A non-empty list is sent chunk by chunk
        // in list order.
        if (event.rawBytes.size() == 0) {
            LogUtils.e("error bytesEvent data !!!");
            return;
        }
        for (byte[] bytes : event.rawBytes) {
            dispatchBytes(bytes);
        }
    }


    /**
     * Holds the patch state that startConnectProcess uses to decide whether a time sync is needed.
     */
    public static class ConnectFactors {
        public boolean allowClockSync;
        public boolean leadOn;
        public boolean sampling;
        public boolean charging;

        public ConnectFactors setCharging(boolean charging) {
            this.charging = charging;
            return this;
        }

        // time sync and sampling setup are needed unless the patch is already sampling with leads on
        public boolean needsSetup() {
            // Example: a patch that is charging but sampling with its leads on still returns true,
            // because any one factor is enough.
            return allowClockSync || !leadOn || !sampling || charging;
        }

        public ConnectFactors setLeadOn(boolean leadOn) {
            this.leadOn = leadOn;
            return this;
        }

        public ConnectFactors setSampling(boolean sampling) {
            this.sampling = sampling;
            return this;
        }

        public ConnectFactors setAllowClockSync(boolean allowClockSync) {
            this.allowClockSync = allowClockSync;
            return this;
        }
    }

    /**
     * Posted by postProfileEvent and received by the onInitProfileEvent method of every registered
     * DeviceMaster.
     */
    public static class ProfileEvent {
        public Device device;
        public Profile profile;
    }

    public static class GattNotification {
        public BluetoothDevice bluetoothDevice;
        public byte[] bytes;
        public BluetoothGattCharacteristic characteristic;
    }

    /**
     * Carries one or more byte chunks for a device. Each chunk is sent through dispatchBytes as if
     * it were a separate notification.
     */
    public static class RawBytesEvent {
        public Device device;
        public List<byte[]> rawBytes;
    }
}
