/*
 * Keeps one process-wide controller that connects to a watch over BLE, sends feature commands to
 * the current macAddress and routes the watch's notified packets back to caller listeners. Many
 * commands check a CapabilityChecker flag and store the caller's listener on operationQueue or in
 * a field. They then call an operation object fetched by key from the shared OperationFactory.
 * enableNotify resolves each incoming packet to an operation name and hands it to routeData, which
 * reaches those stored listeners. getInstance must run first because it fills the statics every
 * method uses, and a connect must set macAddress before commands can target a device.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Main SDK entry point. Singleton; owns the BLE connection, checks device capabilities
// and exposes all device feature commands.
public final class WatchController {
    public static final String TAG = "nx1";
    /**
     * Holds the same string that initDeviceInfo saves to preferences as the SDK version.
     */
    public static final String VERSION_NAME = "2.1.26.15";
    public static final int VERSION_CODE = 15;

    /**
     * Published only after getInstance has set the statics below; being volatile, any thread that
     * reads it as non-null also sees those earlier writes.
     */
    public static volatile WatchController instance;
    /**
     * Holds the application context from getInstance; alarm storage, config lookups, network
     * checks and the local data tasks all use it.
     */
    public static Context context;
    public static BluetoothClient bleClient;
    /**
     * Shared registry that returns the operation object for a string key; getInstance initialises
     * it with the application context, and every instance uses the same objects.
     */
    public static OperationFactory operationFactory = new OperationFactory();
    public static SdkPreferences preferences = null;
    public static DeviceConfig userConfig = null;
    public static CapabilityChecker capabilityChecker = null;

    /**
     * Static gate read by the ECG light listener: light data reaches ecgOperation only while this
     * is true. The ECG start methods set it and the stop methods clear it.
     */
    public static boolean ecgTesting = false;

    /**
     * Device target for the BLE commands. connectDeviceInternal and enableNotify set it, and it is
     * also read to build alarm keys, the alarm list and new channel notifiers.
     */
    public String macAddress;
    /**
     * Holds the listeners most commands register and receives the packets that routeData
     * classifies as dispatched operations.
     */
    public final OperationDispatcher operationQueue = new OperationDispatcher();

    /**
     * Per-instance operation objects that send their own read requests and also parse the matching
     * packets that routeData passes them.
     */
    public SleepOperation sleepOperation = new SleepOperation();
    public OriginDataOperation originalDataOperation = new OriginDataOperation();
    public OriginData3Operation dfOperation = new OriginData3Operation();
    public MultiAlarmOperation alarmOperation = new MultiAlarmOperation();
    public SportModelOperation sportModelOperation = new SportModelOperation();
    public Spo2hOriginOperation spo2hOperation = new Spo2hOriginOperation();
    public EcgOperation ecgOperation = new EcgOperation();
    public EcgIdOperation ecgIdOperation = new EcgIdOperation();
    public HrvOperation hrvOperation = new HrvOperation();
    public CustomProtocolOperation customProtocolOperation = new CustomProtocolOperation();

    /**
     * Receives every raw notified packet before any parsing, including packets that routeData
     * later drops.
     */
    public IDataReceiveListener dataListener;
    /**
     * Data listeners below are stored by their read methods and checked by routeData; a packet
     * whose listener is still null is dropped.
     */
    public IOriginData3Listener dfListener;
    public IOriginDataListener originalDataListener;
    public ISleepDataListener sleepListener;
    public IAlarm2Listener alarmListener;
    public ICallControlListener heartListener;
    public ISportModelOriginListener sportModelDataListener;
    public IPttModelListener sportModelListener;
    /**
     * Created lazily by setChannelNotify for the current macAddress and reset to null at the start
     * of each connect.
     */
    public ChannelNotifier channelNotifier;
    public ISpo2hOriginListener spo2hDataListener;
    public IHrvOriginListener hrvDataListener;

    /**
     * Set from the GATT profile on each successful connect; while it is true, checkPassword only
     * logs and does no upload or disconnect.
     */
    public boolean isOadModel = false;
    /**
     * General device event listener; the forwarder from registerCallbacks calls it first for each
     * event, then the matching specific listener.
     */
    public IDeviceEventListener eventListener;
    public IDeviceActionListener secondaryEventListener;
    public IMusicControlListener tertiaryEventListener;
    public IPhoneLostListener quaternaryEventListener;

    public int sleepCount = 0;
    public int heartCount = 0;
    public int spo2hCount = 0;
    public int bpCount = 0;
    public int otherCount = 0;

    public WatchController() {
    }

    /**
     * Used when device info cannot be uploaded for lack of network: the link is dropped unless the
     * capability checker reports keep-connection.
     */
    private void disconnectIfNotConnected() {
        if (!capabilityChecker.isKeepConnection()) disconnectDevice();
    }

    /**
     * Goes through unpairWatch with a callback that only logs, so the caller gets no result.
     */
    private void disconnectDevice() {
        unpairWatch(new IBleWriteResponse() {
            @Override
            public void onResponse(int code) {
                DiagLog.info("base disconnectDevice");
            }
        });
    }

    /**
     * Shared no-op write response for the chained reads, whose results arrive through their data
     * listeners instead.
     */
    public IBleWriteResponse emptyCallback = new IBleWriteResponse() {
        @Override
        public void onResponse(int code) {
        }
    };

    // Forwards device events to the general listener and to the matching specific listener.
    private void registerCallbacks() {
        // Replaces the queue's device event listener each time it runs. Each handler reads the
        // WatchController fields at event time, so listeners set after password confirmation still
        // get events.
        this.operationQueue.setDeviceEventListener(new IDeviceEventListener() {
            @Override
            public void onDeviceAction(int action) {
                // Each handler calls the general eventListener first, then the specific one;
                // onDeviceAction, for example, reaches eventListener and then
                // secondaryEventListener, which setTertiaryListener fills.
                IDeviceActionListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onDeviceAction(action);
                if (WatchController.this.secondaryEventListener != null) WatchController.this.secondaryEventListener.onDeviceAction(action);
            }

            @Override
            public void onNextTrack() {
                // Music events go on to tertiaryEventListener, which setSecondaryListener fills.
                IMusicControlListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onNextTrack();
                if (WatchController.this.tertiaryEventListener != null) WatchController.this.tertiaryEventListener.onNextTrack();
            }

            @Override
            public void onPreviousTrack() {
                IMusicControlListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onPreviousTrack();
                if (WatchController.this.tertiaryEventListener != null) WatchController.this.tertiaryEventListener.onPreviousTrack();
            }

            @Override
            public void onRejectCall() {
                // Call events go on to heartListener, which setHeartListener fills.
                ICallControlListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onRejectCall();
                if (WatchController.this.heartListener != null) WatchController.this.heartListener.onRejectCall();
            }

            @Override
            public void onPhoneLost() {
                // Phone-lost events go on to quaternaryEventListener, which setBpListener fills.
                IPhoneLostListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onPhoneLost();
                if (WatchController.this.quaternaryEventListener != null) WatchController.this.quaternaryEventListener.onPhoneLost();
            }

            @Override
            public void onPlayPause() {
                IMusicControlListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onPlayPause();
                if (WatchController.this.tertiaryEventListener != null) WatchController.this.tertiaryEventListener.onPlayPause();
            }

            @Override
            public void onEnterPttModel() {
                // PTT events go on to sportModelListener; entry is logged after the general
                // listener runs, and exit is logged before it.
                IPttModelListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onEnterPttModel();
                DiagLog.info("inPttModel");
                if (WatchController.this.sportModelListener != null) WatchController.this.sportModelListener.onEnterPttModel();
            }

            @Override
            public void onExitPttModel() {
                DiagLog.info("outPttModel");
                IPttModelListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onExitPttModel();
                if (WatchController.this.sportModelListener != null) WatchController.this.sportModelListener.onExitPttModel();
            }

            @Override
            public void onMuteCall() {
                ICallControlListener listener = WatchController.this.eventListener;
                if (listener != null) listener.onMuteCall();
                if (WatchController.this.heartListener != null) WatchController.this.heartListener.onMuteCall();
            }
        });
    }

    /**
     * Looks up DeviceConfig through the static context on each call instead of using the cached
     * static userConfig.
     */
    private DeviceConfig getUserConfig() {
        return DeviceConfig.getInstance(context);
    }

    // Returns singleton instance. Lazy-init double-checked locking.
    public static WatchController getInstance(Context ctx) {
        // Runs before the null check, so a null ctx throws on every call, even when the instance
        // already exists; once created, the instance ignores any later ctx.
        Context applicationContext = ctx.getApplicationContext();
        if (instance == null) {
            synchronized (WatchController.class) {
                // Second check inside the lock stops two threads that both saw null from building
                // two controllers and reinitialising the statics twice.
                if (instance == null) {
                    context = applicationContext;
                    WatchController created = new WatchController();
                    // Order matters: initDeviceInfo and getAppInfo write through preferences, and
                    // CapabilityChecker takes userConfig, so both must be set before those steps.
                    preferences = SdkPreferences.getInstance(context);
                    userConfig = DeviceConfig.getInstance(context);
                    capabilityChecker = new CapabilityChecker(userConfig, context);
                    bleClient = new BluetoothClient(applicationContext);
                    operationFactory.init(applicationContext);
                    initDeviceInfo();
                    // Assigned last, so no caller can get the instance before every static above
                    // is ready.
                    instance = created;
                }
            }
        }

        return instance;
    }

    /**
     * Saves app info, phone model, OS release and SDK level, and the SDK version string to
     * preferences. The "" + prefix turns each value into text, so SDK level 30 is stored as 30 and
     * a null model as null.
     */
    public static void initDeviceInfo() {
        getAppInfo(context);
        preferences.savePhoneInfo("" + Build.MODEL, "" + Build.VERSION.RELEASE, "" + Build.VERSION.SDK_INT);
        preferences.saveSdkVersion("2.1.26.15");
    }

    /**
     * Returns a map keyed AppPackageName, AppName and AppVersion and saves the same three values
     * in preferences, which must already be set. If the package lookup fails, the stack trace is
     * printed and an empty map comes back with preferences untouched.
     */
    public static Map<String, String> getAppInfo(Context appContext) {
        HashMap<String, String> appInfo = new HashMap<>();

        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            String versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            String appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 128)).toString();
            appInfo.put("AppPackageName", packageName);
            appInfo.put("AppName", appName);
            appInfo.put("AppVersion", versionName);
            preferences.saveAppInfo(packageName, appName, versionName);
            DiagLog.info("appPackageName=" + packageName + ",appName=" + appName + ",appVersion=" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appInfo;
    }

    /**
     * Does nothing when low power is unsupported, so neither response nor listener is ever called.
     * Otherwise the listener goes on the queue before the write, so that routeData can pass the
     * reply to it.
     */
    private void setLowPowerMode(IBleWriteResponse response, ILowPowerListener listener, LowPowerSetting setting) {
        if (capabilityChecker.isSupportLowPower()) {
            DiagLog.info("**调用设置低功耗功能");
            this.operationQueue.setLowPowerListener(listener);
            BaseOperation operation = operationFactory.getOperation("battery_lowpower_oprate");
            operation.setLowPower(bleClient, this.macAddress, response, setting);
        }

    }

    /**
     * Second phase of startReadData: reads original data for watchDay from startDay 0 and position
     * 1. Its progress is mapped into the 0.1 to 1.0 band that follows the sleep phase.
     */
    private void readBatteryWithRetry(final IAllDataListener listener, int watchDay) {
        this.readOriginalData(this.emptyCallback, new IOriginDataListener() {
            @Override
            public void onOriginDetailData(OriginDetailData data) {
                listener.onOriginDetailData(data);
            }

            @Override
            public void onReadOriginProgressDetail(int day, String date, int total, int current) {
            }

            @Override
            public void onReadOriginProgress(float progress) {
                // Example: progress 0.5 reports 0.1 + 0.45 = 0.55 overall; progress 0 reports 0.1,
                // where the sleep phase stopped.
                listener.onProgress(0.1F + 0.9F * progress);
            }

            @Override
            public void onOriginSummaryData(OriginSummaryData data) {
                listener.onOriginSummaryData(data);
            }

            @Override
            public void onReadOriginComplete() {
                // Completion is reported first, then a final progress of exactly 1.0.
                listener.onReadOriginComplete();
                listener.onProgress(1.0F);
            }
        }, watchDay);
    }

    /**
     * Second phase of startReadTimed: uses the same progress mapping as readBatteryWithRetry but
     * reads from the caller's startDay and position.
     */
    private void readWithParams(final IAllDataListener listener, int startDay, int position, int watchDay) {
        this.readOriginalDataRange(this.emptyCallback, new IOriginDataListener() {
            @Override
            public void onOriginDetailData(OriginDetailData data) {
                listener.onOriginDetailData(data);
            }

            @Override
            public void onReadOriginProgressDetail(int day, String date, int total, int current) {
            }

            @Override
            public void onReadOriginProgress(float progress) {
                listener.onProgress(0.1F + 0.9F * progress);
            }

            @Override
            public void onOriginSummaryData(OriginSummaryData data) {
                listener.onOriginSummaryData(data);
            }

            @Override
            public void onReadOriginComplete() {
                listener.onReadOriginComplete();
                listener.onProgress(1.0F);
            }
        }, startDay, position, watchDay);
    }

    private void connectWithInfo(final PwdData pwdData, final Map<String, String> appInfo) {
        // The device number becomes a text key, so device number 12 reads key 12; onDeviceValue
        // below saves the new value under the same key.
        String storedValue = userConfig.getDeviceValue("" + pwdData.getDeviceNumber());
        IDeviceInfoUploadListener uploadListener = new IDeviceInfoUploadListener() {
            @Override
            public void onDisconnectRequest() {
                // A disconnect requested during the upload goes through disconnectDevice and
                // unpairWatch.
                WatchController.disconnectWatch(WatchController.this);
            }

            @Override
            public void onServerValue(String value) {
                WatchController.preferences.saveServerValue(value);
            }

            @Override
            public void onDeviceValue(String value) {
                WatchController.preferences.saveDeviceValue("" + pwdData.getDeviceNumber(), value);
            }

            @Override
            public void onFinish() {
            }
        };
        // syncUserInfo runs on a new thread, which keeps the upload off the caller's thread. Each
        // password check that reaches this method starts another such thread.
        final DeviceInfoUploader uploader = new DeviceInfoUploader(pwdData, this.macAddress, appInfo, storedValue, uploadListener);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                uploader.syncUserInfo();
            }
        })).start();
    }

    /**
     * Stores mac as the command target, then subscribes to the notify characteristic. The caller's
     * response gets the subscription result code, and every later packet arrives in onNotify.
     */
    private void enableNotify(String mac, final INotifyResponse response) {
        this.macAddress = mac;
        bleClient.enableNotify(this.macAddress, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, new IBleNotifyListener() {
            @Override
            public void onResponse(int code) {
                response.onResponse(code);
                if (code == 0) BleLog.info("onNotify DATA,onResponse,success");
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (WatchController.this.dataListener != null) {
                    WatchController.this.dataListener.onDataReceived(service, character, value);
                }

                // The operation name is resolved from the packet bytes. Routing runs first, and a
                // password confirm packet is then also parsed by checkPassword.
                String operation = OperationResolver.getOperationName(BleUuids.NOTIFY_UUID, value);
                BleLog.info("onNotify,operate=" + operation + ",value=" + PacketUtils.toHexString(value));
                WatchController.dispatchNotifyData(WatchController.this, operation, value);
                if (operation.equals("pwd_comfirm_oprate")) {
                    WatchController.handlePwdData(WatchController.this, value);
                }

            }
        });
    }

    // Routes a notified packet to the operation or listener that handles its operation type.
    private void routeData(String operation, byte[] data) {
        // Dispatched operations go to operationQueue together with the shared factory operation
        // for that key, which is how replies reach listeners the commands stored on the queue.
        if (OperationResolver.isDispatchedOperation(operation)) {
            BaseOperation handler = operationFactory.getOperation(operation);
            this.operationQueue.dispatch(operation, data, handler);
        } else if (operation.equals("read_battery_sleep")) {
            // Data-read packets are dropped when their listener is null, for example sleep packets
            // that arrive before readSleepWithParams has ever run.
            if (this.sleepListener == null) return;

            this.sleepOperation.handleSleepData(data, this.sleepListener);
        } else if (operation.equals("origal_df_oprate")) {
            if (this.dfListener == null) return;

            this.dfOperation.handleOriginData3(data, this.dfListener);
        } else if (operation.equals("read_battery_original")) {
            if (this.originalDataListener == null) return;

            this.originalDataOperation.handleOriginData(data, this.originalDataListener);
        } else if (operation.equals("multi_alarm_oprate")) {
            if (this.alarmListener == null) return;

            this.alarmOperation.handleAlarmData(this.macAddress, context, this.alarmListener, data);
        } else if (operation.equals("sport_model_origin_oprate")) {
            if (this.sportModelDataListener != null) {
                this.sportModelOperation.handleSportModelData(data, this.sportModelDataListener);
            }
        } else if (operation.equals("read_battery_spo2h_original")) {
            if (this.spo2hDataListener != null) {
                this.spo2hOperation.handleSpo2hData(data, this.spo2hDataListener);
            }
        } else if (operation.equals("ecg_data_app_detect_oprate")) {
            // ECG app-detect packets, and below ECG id and custom protocol packets, are handled
            // without any listener check.
            this.ecgOperation.handleAppDetectData(data);
        } else if (!operation.equals("ecg_data_use_id_oprate") && !operation.equals("ecg_data_get_id_oprate")) {
            if (operation.equals("custom_protocol_data_oprate")) {
                this.customProtocolOperation.handleCustomData(data);
            } else if (operation.equals("hrv_origan_oprate")) {
                if (this.hrvDataListener != null) {
                    this.hrvOperation.handleHrvData(data, this.hrvDataListener);
                }
            }
        } else {
            this.ecgIdOperation.handleEcgIdData(data);
        }

    }

    /**
     * Enabling opens the channel notification and installs the light-data listener only when the
     * open reply has code 0. Disabling only clears that listener, and does nothing when no channel
     * notifier exists yet.
     */
    private void setEcgListen(boolean enable) {
        if (enable) {
            this.setChannelNotify(true, new INotifyResponse() {
                @Override
                public void onResponse(int code) {
                    if (code == 0) {
                        BleLog.info("setEcgLightDataListen");
                        // channelNotifier cannot be null here, because setChannelNotify created it
                        // before sending the open request.
                        WatchController.this.channelNotifier.setEcgLightDataListener(new IEcgLightDataListener() {
                            @Override
                            public void onLightData(byte[] data) {
                                if (WatchController.ecgTesting) {
                                    WatchController.this.ecgOperation.handleEcgLightData(data);
                                }

                            }
                        });
                    }

                }
            });
        } else if (this.channelNotifier != null) {
            this.channelNotifier.setEcgLightDataListener((IEcgLightDataListener) null);
        }

    }

    /**
     * Creates the notifier on first use, bound to the current macAddress. Because each connect
     * resets the field, the first call after a reconnect builds a notifier for the new MAC.
     */
    private void setChannelNotify(boolean open, INotifyResponse response) {
        BleLog.info("setChannelNotify");
        if (this.channelNotifier == null) {
            this.channelNotifier = new ChannelNotifier(bleClient, this.macAddress);
        }

        if (open) {
            this.channelNotifier.openNotify(response);
        } else {
            this.channelNotifier.closeNotify(response);
        }

    }

    /**
     * The spo2h channel listener is swapped inside the open or close reply whatever the reply
     * code, so a failed open still installs it.
     */
    private void setChannelCallback(boolean open, final ISpo2hChannelListener listener) {
        if (!open) {
            this.setChannelNotify(false, new INotifyResponse() {
                @Override
                public void onResponse(int code) {
                    WatchController.this.channelNotifier.setSpo2hChannelListener((ISpo2hChannelListener) null);
                }
            });
        } else {
            this.setChannelNotify(true, new INotifyResponse() {
                @Override
                public void onResponse(int code) {
                    WatchController.this.channelNotifier.setSpo2hChannelListener(listener);
                }
            });
        }

    }

    private void checkPassword(byte[] data) {
        PwdDataParser parser = new PwdDataParser();
        final PwdData pwdData = parser.parse(data);
        // Each call re-reads the package info and rewrites it in preferences, even when the checks
        // below stop early.
        Map<String, String> appInfo = getAppInfo(context);
        if (this.isOadModel) {
            DiagLog.info("isOADModel：" + this.isOadModel);
        } else {
            if (pwdData != null && !pwdData.getDeviceVersion().equals("00.00.00.00") && !pwdData.getDeviceTestVersion().equals("00.00.00")) {
                PwdStatus status = pwdData.getStatus();
                // Only the two success statuses continue; any other status ends without a log line
                // or callback.
                if (status == PwdStatus.CHECK_SUCCESS || status == PwdStatus.CHECK_AND_TIME_SUCCESS) {
                    DiagLog.info("pwdData status is check success");
                    // An empty account in DeviceConfig makes preferences create a user before any
                    // upload.
                    if (TextUtils.isEmpty(userConfig.getAccount())) {
                        preferences.initUser();
                    }

                    // With a network the device info is uploaded in the background; without one,
                    // disconnectIfNotConnected drops the link unless keep-connection is reported.
                    if (this.isNetworkConnected(context)) {
                        this.connectWithInfo(pwdData, appInfo);
                    } else {
                        this.disconnectIfNotConnected();
                    }
                }

            } else {
                DiagLog.info("pwdData is null or version is 0");
            }
        }
    }

    // Connects over BLE unless already connected; notifications are enabled one second
    // after a successful connection.
    public synchronized void connectDeviceInternal(String mac, String deviceName, IConnectResponse connectResponse, INotifyResponse notifyResponse) {
        // Clearing the notifier makes the next channel call build one for the MAC set next.
        this.channelNotifier = null;
        this.macAddress = mac;
        // Status 2 is treated as already connected and only logged, so neither callback runs and
        // notifications are not enabled again.
        int status = bleClient.getConnectStatus(mac);
        if (status == 2) {
            DiagLog.info("connectDevice,have connected");
        } else {
            // Connect retry 3 with a 30000 ms connect timeout, and service discovery retry 3 with
            // a 20000 ms timeout.
            BleConnectOptions options = (new BleConnectOptions.Builder()).setConnectRetry(3).setConnectTimeout(30000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(20000).build();
            DiagLog.info("connectDevice,connect");
            // The result comes later through ConnectResponseListener, which stores the OAD flag
            // and enables notifications one second after a success.
            bleClient.connect(mac, options, new ConnectResponseListener(this, deviceName, mac, notifyResponse, connectResponse));
            // Preferences are saved as soon as the connect is issued, before its result is known.
            preferences.save();
        }
    }

    /**
     * Passes the device name none, which ConnectResponseListener saves along with the connect
     * info.
     */
    public void connectDevice(String mac, IConnectResponse connectResponse, INotifyResponse notifyResponse) {
        this.connectDeviceInternal(mac, "none", connectResponse, notifyResponse);
    }

    /**
     * These static methods let other classes reach the private methods and fields;
     * ConnectResponseListener and ConnectDelayTask use them during connect.
     */
    public static void disconnectWatch(WatchController controller) {
        controller.disconnectDevice();
    }

    public static void invokeLowPower(WatchController controller, IBleWriteResponse response, ILowPowerListener listener, LowPowerSetting setting) {
        controller.setLowPowerMode(response, listener, setting);
    }

    public static void startBatteryRead(WatchController controller, IAllDataListener listener, int watchDay) {
        controller.readBatteryWithRetry(listener, watchDay);
    }

    public static void startReadWithParams(WatchController controller, IAllDataListener listener, int startDay, int position, int watchDay) {
        controller.readWithParams(listener, startDay, position, watchDay);
    }

    public static void enableNotifyFor(WatchController controller, String mac, INotifyResponse response) {
        controller.enableNotify(mac, response);
    }

    public static void dispatchNotifyData(WatchController controller, String operation, byte[] data) {
        controller.routeData(operation, data);
    }

    public static void handlePwdData(WatchController controller, byte[] data) {
        controller.checkPassword(data);
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static boolean setOadModel(WatchController controller, boolean oadModel) {
        controller.isOadModel = oadModel;
        return oadModel;
    }

    public static String getMacAddress(WatchController controller) {
        return controller.macAddress;
    }

    public static boolean isOadModelOf(WatchController controller) {
        return controller.isOadModel;
    }

    /**
     * Calls startOad on the operation registered under read_battery_oprate; no listener is
     * registered for the upgrade.
     */
    public void startFirmwareUpgrade(IBleWriteResponse response) {
        DiagLog.info("**调用固件升级");
        BaseOperation operation = operationFactory.getOperation("read_battery_oprate");
        operation.startOad(bleClient, this.macAddress, response);
    }

    /**
     * Closes the static client that every instance method sends through.
     */
    public void closeClient() {
        bleClient.close();
    }

    /**
     * Registers a connection status listener for one MAC on the shared client.
     */
    public void setBleCallback(String mac, IConnectStatusListener listener) {
        bleClient.registerConnectStatusListener(mac, listener);
    }

    public void setConnectListener(IBluetoothStateListener listener) {
        bleClient.registerBluetoothStateListener(listener);
    }

    /**
     * True only when the service exists, an active network is present, and that network reports
     * both isConnected and state CONNECTED; any missing part gives false.
     */
    public boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    public void setDataListener(IDataReceiveListener listener) {
        this.dataListener = listener;
    }

    /**
     * Drops the BLE link on the client first, then calls disconnect on the operation under
     * change_watch_language_oprate with the caller's response.
     */
    public void unpairWatch(IBleWriteResponse response) {
        DiagLog.info("**调用断开手表");
        bleClient.disconnect(this.macAddress);
        BaseOperation operation = operationFactory.getOperation("change_watch_language_oprate");
        operation.disconnect(bleClient, this.macAddress, response);
    }

    /**
     * Only passwords longer than 4 characters throw, so lengths 0 to 4 pass: 123 is accepted here
     * but rejected by modifyPassword. A null password throws NullPointerException.
     */
    public void confirmPassword(IBleWriteResponse response, IPwdListener pwdListener, IDeviceFunctionListener functionListener, ISocialMsgListener socialMsgListener, ICustomSettingListener customSettingListener, String password, boolean is24Hour, PwdConfirmOption option) {
        if (password.length() > 4) {
            throw new IllegalArgumentException("密码的长度应该是4位数字");
        } else {
            // Saves the password before the write, and puts the four listeners on the queue so
            // that routeData can pass the replies to them.
            preferences.savePassword(password);
            this.operationQueue.setPwdListener(pwdListener);
            this.operationQueue.setDeviceFunctionListener(functionListener);
            this.operationQueue.setSocialMsgListener(socialMsgListener);
            this.operationQueue.setCustomSettingListener(customSettingListener);
            BaseOperation operation = operationFactory.getOperation("pwd_comfirm_oprate");
            operation.confirmPwd(bleClient, this.macAddress, response, password, is24Hour, option);
            // Installs device event forwarding after each confirm, replacing the forwarder from
            // any earlier confirm.
            this.registerCallbacks();
        }
    }

    /**
     * Confirms with a null option, then saves preferences again through a fresh SdkPreferences
     * lookup.
     */
    public void verifyPasswordWithInfo(IBleWriteResponse response, IPwdListener pwdListener, IDeviceFunctionListener functionListener, ISocialMsgListener socialMsgListener, ICustomSettingListener customSettingListener, String password, boolean is24Hour) {
        DiagLog.info("**调用密码验证");
        this.confirmPassword(response, pwdListener, functionListener, socialMsgListener, customSettingListener, password, is24Hour, (PwdConfirmOption) null);
        SdkPreferences.getInstance(context).save();
    }

    /**
     * Requires exactly four characters, so 12345 and 123 both throw; only the password listener on
     * the queue is replaced.
     */
    public void modifyPassword(IBleWriteResponse response, IPwdListener pwdListener, String password) {
        DiagLog.info("**调用修改设备密码");
        if (password.length() != 4) {
            throw new IllegalArgumentException("密码的长度应该是4位数字");
        } else {
            this.operationQueue.setPwdListener(pwdListener);
            BaseOperation operation = operationFactory.getOperation("pwd_modify_oprate");
            operation.modifyPwd(bleClient, this.macAddress, response, "" + password);
        }
    }

    /**
     * Falls back to an empty string when DeviceConfig throws IllegalAccessException.
     */
    public String getSystemLanguage() {
        String language = "";

        try {
            language = DeviceConfig.getInstance(context).getLanguage();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return language;
    }

    /**
     * After the capability check, listener is stored in alarmListener even when setting is null,
     * which only logs a warning; routeData uses that field for multi_alarm_oprate packets.
     */
    public void addAlarm(IBleWriteResponse response, IAlarm2Listener listener, Alarm2Setting setting) {
        if (capabilityChecker.isSupportMultiAlarm()) {
            DiagLog.info("**调用添加闹钟(新版)");
            this.alarmListener = listener;
            if (setting == null) {
                DiagLog.warn("multialarmSetting is null");
            } else {
                List<Alarm2Setting> alarms = this.getAlarmList();
                // When the store is full, the listener gets ALARM_FULL with a freshly read list,
                // and nothing is sent to the watch.
                if (AlarmUtils.isAlarmFull(alarms)) {
                    DiagLog.warn("alarm is full,can not add!");
                    listener.onAlarmData(new Alarm2Data(AlarmStatus.ALARM_FULL, this.getAlarmList()));
                } else {
                    // The next id comes from the stored alarms, and the unique key joins MAC and
                    // id with a dash, so id 3 gives the MAC followed by -3.
                    int alarmId = AlarmUtils.getNextAlarmId(alarms);
                    DiagLog.info("alarmId=" + alarmId);
                    setting.setMacAddress(this.macAddress);
                    setting.setAlarmId(alarmId);
                    setting.setUniqueKey(this.macAddress + "-" + alarmId);
                    this.alarmOperation.setAlarm(bleClient, this.macAddress, response, setting);
                }

            }
        }
    }

    /**
     * Keeps the caller's alarm id and only refreshes the MAC and unique key, then sends through
     * the same setAlarm as addAlarm without any fullness check.
     */
    public void modifyAlarm(IBleWriteResponse response, IAlarm2Listener listener, Alarm2Setting setting) {
        if (capabilityChecker.isSupportMultiAlarm()) {
            DiagLog.info("**调用修改闹钟(新版)");
            this.alarmListener = listener;
            if (setting == null) {
                DiagLog.warn("multialarmSetting is null");
            } else {
                setting.setMacAddress(this.macAddress);
                setting.setUniqueKey(this.macAddress + "-" + setting.getAlarmId());
                this.alarmOperation.setAlarm(bleClient, this.macAddress, response, setting);
            }

        }
    }

    /**
     * Unlike add and modify, a null setting throws NullPointerException here, and the listener is
     * stored only after that check.
     */
    public void deleteAlarm(IBleWriteResponse response, IAlarm2Listener listener, Alarm2Setting setting) {
        if (capabilityChecker.isSupportMultiAlarm()) {
            DiagLog.info("**调用删除闹钟(新版)");
            if (setting == null) {
                throw new NullPointerException("alarm2Setting is null");
            } else {
                this.alarmListener = listener;
                setting.setMacAddress(this.macAddress);
                setting.setUniqueKey(this.macAddress + "-" + setting.getAlarmId());
                this.alarmOperation.deleteAlarm(bleClient, this.macAddress, response, setting);
            }
        }
    }

    /**
     * Sends the locally stored alarms for this MAC along with the read; each alarm the operation
     * reports back is saved into AlarmStore.
     */
    public void readAlarms(IBleWriteResponse response, IAlarm2Listener listener) {
        if (capabilityChecker.isSupportMultiAlarm()) {
            DiagLog.info("**调用读取闹钟(新版)");
            this.alarmListener = listener;
            List<Alarm2Setting> alarms = this.getAlarmList();
            this.alarmOperation.readAlarms(bleClient, this.macAddress, response, alarms, new IAlarmReadCallback() {
                @Override
                public void onAlarmRead(Alarm2Setting setting) {
                    AlarmStore.getInstance(WatchController.context).saveAlarm(setting);
                }
            });
        }
    }

    /**
     * Filters AlarmStore by the current macAddress, so the result changes after connecting to
     * another watch.
     */
    public List<Alarm2Setting> getAlarmList() {
        List<Alarm2Setting> alarms = AlarmStore.getInstance(context).getAlarms(this.macAddress);
        return alarms;
    }

    /**
     * Older alarm path: uses the shared alarm_oprate operation and a queue listener instead of
     * alarmOperation and alarmListener.
     */
    public void setAlarmsV1(IBleWriteResponse response, IAlarmListener listener, List<AlarmSetting> alarms) {
        DiagLog.info("**调用设置闹钟(版本一)");
        this.operationQueue.setAlarmListener(listener);
        BaseOperation operation = operationFactory.getOperation("alarm_oprate");
        operation.setAlarms(bleClient, this.macAddress, response, alarms);
    }

    /**
     * Reads through the same alarm_oprate operation; the reply reaches the listener set on the
     * queue just before.
     */
    public void readAlarmsV1(IBleWriteResponse response, IAlarmListener listener) {
        DiagLog.info("**调用读取闹钟(版本一)");
        this.operationQueue.setAlarmListener(listener);
        BaseOperation operation = operationFactory.getOperation("alarm_oprate");
        operation.readAlarms(bleClient, this.macAddress, response);
    }

    /**
     * Only registers the listener on the queue; nothing is sent to the watch.
     */
    public void setFindWatchListener(IFindPhoneListener listener) {
        DiagLog.info("**调用设置查找手机");
        this.operationQueue.setFindPhoneListener(listener);
    }

    /**
     * Receives every forwarded device event before the specific listeners do.
     */
    public void setMonitorListener(IDeviceEventListener listener) {
        DiagLog.info("**监听要执行的操作,电话静音,电话挂断,手机防丢,音乐控制");
        this.eventListener = listener;
    }

    /**
     * Fills tertiaryEventListener, which receives next, previous and play-pause events after
     * eventListener.
     */
    public void setSecondaryListener(IMusicControlListener listener) {
        this.tertiaryEventListener = listener;
    }

    /**
     * Fills secondaryEventListener, which receives onDeviceAction events after eventListener.
     */
    public void setTertiaryListener(IDeviceActionListener listener) {
        this.secondaryEventListener = listener;
    }

    /**
     * Receives mute and reject call events after eventListener.
     */
    public void setHeartListener(ICallControlListener listener) {
        this.heartListener = listener;
    }

    /**
     * Receives phone-lost events after eventListener.
     */
    public void setBpListener(IPhoneLostListener listener) {
        this.quaternaryEventListener = listener;
    }

    /**
     * Receives PTT model enter and exit events after eventListener.
     */
    public void setSportListener(IPttModelListener listener) {
        this.sportModelListener = listener;
    }

    /**
     * answerCall, clearData and setLanguage go through the operation under
     * change_watch_language_oprate, as unpairWatch does; only setLanguage registers a reply
     * listener.
     */
    public void answerCall(IBleWriteResponse response) {
        DiagLog.info("**接听/挂断来电");
        BaseOperation operation = operationFactory.getOperation("change_watch_language_oprate");
        operation.handleCall(bleClient, this.macAddress, response);
    }

    public void clearData(IBleWriteResponse response) {
        DiagLog.info("**清除数据");
        BaseOperation operation = operationFactory.getOperation("change_watch_language_oprate");
        operation.clearData(bleClient, this.macAddress, response);
    }

    public void setLanguage(IBleWriteResponse response, ILanguageListener listener, LanguageType language) {
        DiagLog.info("**调用设置语言");
        this.operationQueue.setLanguageListener(listener);
        BaseOperation operation = operationFactory.getOperation("change_watch_language_oprate");
        operation.setLanguage(bleClient, this.macAddress, response, language);
    }

    /**
     * Gated by the calibration capability rather than the general blood pressure capability.
     */
    public void cancelBpCalibration(IBleWriteResponse response, IBpSettingListener listener, BpSetting setting) {
        if (capabilityChecker.isSupportBpCalibration()) {
            DiagLog.info("**调用取消动态校准");
            this.operationQueue.setBpSettingListener(listener);
            BaseOperation operation = operationFactory.getOperation("bp_model_setting_oprate");
            operation.cancelBpCalibration(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Puts the listener on the queue before the read so that the battery reply, dispatched by
     * routeData, finds it.
     */
    public void readBattery(IBleWriteResponse response, IBatteryListener listener) {
        DiagLog.info("**调用读取电量");
        this.operationQueue.setBatteryListener(listener);
        BaseOperation operation = operationFactory.getOperation("read_battery_oprate");
        operation.readBattery(bleClient, this.macAddress, response);
    }

    /**
     * Sends a low power setting whose first field is 2 and whose other fields are zero; the reply
     * reaches listener through the queue, and nothing happens if low power is unsupported.
     */
    public void readLowPower(IBleWriteResponse response, ILowPowerListener listener) {
        this.setLowPowerMode(response, listener, new LowPowerSetting(2, 0, 0, 0, 0, 0, 0));
    }

    /**
     * Two steps: read the current setting, then write it back with only the status changed (1 when
     * enable is true, 2 otherwise), keeping the mode and start and end times from the read. The
     * same response gets both write results, and the caller's listener sees only the second reply.
     */
    public void setLowPowerWithReply(final IBleWriteResponse response, final ILowPowerListener listener, final boolean enable) {
        this.readLowPower(response, new ILowPowerListener() {
            @Override
            public void onLowPowerData(LowPowerData data) {
                int status = enable ? 1 : 2;

                LowPowerSetting setting = new LowPowerSetting(1, status, data.getMode(), data.getStartHour(), data.getStartMinute(), data.getEndHour(), data.getEndMinute());
                WatchController.invokeLowPower(WatchController.this, response, listener, setting);
            }
        });
    }

    /**
     * Reads from startDay 0 with the setting flag false.
     */
    public void readSleep(IBleWriteResponse response, ISleepDataListener listener, int watchDay) {
        this.readSleepBasic(response, listener, 0, watchDay);
    }

    /**
     * Same as readSleepBasic but builds ReadSleepSetting with the flag true.
     */
    public void readSleepAlt(IBleWriteResponse response, ISleepDataListener listener, int startDay, int watchDay) {
        this.readSleepWithParams(response, listener, new ReadSleepSetting(startDay, true, watchDay));
    }

    public void readSleepBasic(IBleWriteResponse response, ISleepDataListener listener, int startDay, int watchDay) {
        this.readSleepWithParams(response, listener, new ReadSleepSetting(startDay, false, watchDay));
    }

    /**
     * Stores the listener for the sleep packets that routeData handles, sends the read, then
     * applies the sleep option read from DeviceConfig on each call.
     */
    public void readSleepWithParams(IBleWriteResponse response, ISleepDataListener listener, ReadSleepSetting setting) {
        DiagLog.info("**调用读取睡眠数据");
        this.sleepListener = listener;
        boolean sleepOption = DeviceConfig.getInstance(context).isSleepOptionEnabled();
        this.sleepOperation.readSleepData(bleClient, this.macAddress, response, setting);
        this.sleepOperation.setSleepOption(sleepOption);
    }

    // Reads sleep data first, then the original data; progress spans both reads.
    public void startReadData(final IAllDataListener listener, final int watchDay) {
        // Sleep phase: progress is scaled into 0 to 0.1, so 0.5 becomes 0.05. On completion the
        // original data phase starts and fills 0.1 to 1.0. Write results go to emptyCallback, and
        // per-day detail progress is dropped.
        this.readSleep(this.emptyCallback, new ISleepDataListener() {
            @Override
            public void onSleepProgressDetail(String date, int count) {
            }

            @Override
            public void onSleepData(SleepData data) {
                listener.onSleepData(data);
            }

            @Override
            public void onReadSleepComplete() {
                listener.onReadSleepComplete();
                WatchController.startBatteryRead(WatchController.this, listener, watchDay);
            }

            @Override
            public void onSleepProgress(float progress) {
                listener.onProgress(0.1F * progress);
            }
        }, watchDay);
    }

    /**
     * Same chain as startReadData, except that the original data phase reads from startDay and
     * position.
     */
    public void startReadTimed(final IAllDataListener listener, final int startDay, final int position, final int watchDay) {
        this.readSleep(this.emptyCallback, new ISleepDataListener() {
            @Override
            public void onSleepProgressDetail(String date, int count) {
            }

            @Override
            public void onSleepData(SleepData data) {
                listener.onSleepData(data);
            }

            @Override
            public void onReadSleepComplete() {
                listener.onReadSleepComplete();
                WatchController.startReadWithParams(WatchController.this, listener, startDay, position, watchDay);
            }

            @Override
            public void onSleepProgress(float progress) {
                listener.onProgress(0.1F * progress);
            }
        }, watchDay);
    }

    /**
     * Range read with flag false; readOriginalDataRangeAlt differs only by passing true.
     */
    public void readOriginalDataRange(IBleWriteResponse response, IOriginBaseListener listener, int startDay, int position, int watchDay) {
        ReadOriginSetting setting = new ReadOriginSetting(startDay, position, false, watchDay);
        this.readOriginalDataInternal(response, listener, setting);
    }

    public void readOriginalDataRangeAlt(IBleWriteResponse response, IOriginBaseListener listener, int startDay, int position, int watchDay) {
        ReadOriginSetting setting = new ReadOriginSetting(startDay, position, true, watchDay);
        this.readOriginalDataInternal(response, listener, setting);
    }

    /**
     * Default read: startDay 0, position 1.
     */
    public void readOriginalData(IBleWriteResponse response, IOriginBaseListener listener, int watchDay) {
        ReadOriginSetting setting = new ReadOriginSetting(0, 1, false, watchDay);
        this.readOriginalDataInternal(response, listener, setting);
    }

    // Protocol version 3 devices need an IOriginData3Listener, all others an IOriginDataListener.
    public void readOriginalDataInternal(IBleWriteResponse response, IOriginBaseListener listener, ReadOriginSetting setting) {
        DiagLog.info("**调用读取原始数据");
        // Positions below 1 are raised to 1 in the caller's own setting object, so 0 or -3 both
        // become 1.
        if (setting.getPosition() < 1) {
            setting.setPosition(1);
        }

        // The protocol version picks both the listener type and the operation. A listener of the
        // wrong type only logs a warning and returns, so neither response nor listener is called.
        int protocolVersion = DeviceConfig.getInstance(context).getProtocolVersion();
        if (protocolVersion == 3) {
            if (!(listener instanceof IOriginData3Listener)) {
                DiagLog.warn("当前协议版本为：3,传入的接口有误,请使用IOriginData3Listener");
                return;
            }

            this.dfListener = (IOriginData3Listener) listener;
            // Version 3 reads also pass the full spo2h and HRV capability flags to dfOperation.
            boolean returnAllSpo2hData = capabilityChecker.isReturnAllSpo2hData();
            boolean returnHrvData = capabilityChecker.isSupportHrv();
            DiagLog.warn("当前协议版本为：3,isReturnAllSpow2hData=" + returnAllSpo2hData + ",isReturnHRVData=" + returnHrvData);
            this.dfOperation.readOriginData3(bleClient, this.macAddress, response, setting, returnAllSpo2hData, returnHrvData);
        } else {
            if (!(listener instanceof IOriginDataListener)) {
                DiagLog.warn("当前协议版本为：" + protocolVersion + ",传入的接口有误,请使用IOriginDataListener");
                return;
            }

            this.originalDataListener = (IOriginDataListener) listener;
            this.originalDataOperation.readOriginData(bleClient, this.macAddress, response, setting);
        }

    }

    /**
     * Heart warning set and read are both gated by the same capability and share the
     * heart_waring_oprate operation and queue listener.
     */
    public void setHeartWarning(IBleWriteResponse response, IHeartWarningListener listener, HeartWarningSetting setting) {
        if (capabilityChecker.isSupportHeartWarning()) {
            DiagLog.info("**调用设置心率报警");
            this.operationQueue.setHeartWarningListener(listener);
            BaseOperation operation = operationFactory.getOperation("heart_waring_oprate");
            operation.setHeartWarning(bleClient, this.macAddress, response, setting);
        }
    }

    public void readHeartWarning(IBleWriteResponse response, IHeartWarningListener listener) {
        if (capabilityChecker.isSupportHeartWarning()) {
            DiagLog.info("**调用读取心率报警");
            this.operationQueue.setHeartWarningListener(listener);
            BaseOperation operation = operationFactory.getOperation("heart_waring_oprate");
            operation.readHeartWarning(bleClient, this.macAddress, response);
        }
    }

    /**
     * The plain on/off switch has no capability check; the two timed variants below require night
     * turn time support.
     */
    public void setNightTurn(IBleWriteResponse response, INightTurnListener listener, boolean open) {
        DiagLog.info("**调用设置夜间转腕");
        this.operationQueue.setNightTurnListener(listener);
        BaseOperation operation = operationFactory.getOperation("night_turn_opeate");
        operation.setNightTurn(bleClient, this.macAddress, response, open);
    }

    public void setNightTurnTime(IBleWriteResponse response, INightTurnListener listener, NightTurnSetting setting) {
        if (capabilityChecker.isSupportNightTurnTime()) {
            DiagLog.info("**调用设置夜间转腕,设置时间");
            this.operationQueue.setNightTurnListener(listener);
            BaseOperation operation = operationFactory.getOperation("night_turn_opeate");
            operation.setNightTurnTime(bleClient, this.macAddress, response, setting);
        }
    }

    public void setNightTurnWithTime(IBleWriteResponse response, INightTurnListener listener, boolean open, TimeData startTime, TimeData endTime) {
        if (capabilityChecker.isSupportNightTurnTime()) {
            DiagLog.info("**调用设置夜间转腕,设置时间");
            this.operationQueue.setNightTurnListener(listener);
            BaseOperation operation = operationFactory.getOperation("night_turn_opeate");
            operation.setNightTurnWithTime(bleClient, this.macAddress, response, open, startTime, endTime);
        }
    }

    public void readNightTurn(IBleWriteResponse response, INightTurnListener listener) {
        DiagLog.info("**调用读取夜间转腕");
        this.operationQueue.setNightTurnListener(listener);
        BaseOperation operation = operationFactory.getOperation("night_turn_opeate");
        operation.readNightTurn(bleClient, this.macAddress, response);
    }

    /**
     * Social reminder set and read, and sendDeviceMessage, share device_msg_oprate; sending a
     * message registers no listener.
     */
    public void setSocialRemind(IBleWriteResponse response, ISocialMsgListener listener, SocialMsgSetting setting) {
        DiagLog.info("**调用设置社交软件的提醒状态");
        this.operationQueue.setSocialMsgListener(listener);
        BaseOperation operation = operationFactory.getOperation("device_msg_oprate");
        operation.setSocialMsg(bleClient, this.macAddress, response, setting);
    }

    public void readSocialRemind(IBleWriteResponse response, ISocialMsgListener listener) {
        DiagLog.info("**调用读取社交软件的提醒状态");
        this.operationQueue.setSocialMsgListener(listener);
        BaseOperation operation = operationFactory.getOperation("device_msg_oprate");
        operation.readSocialMsg(bleClient, this.macAddress, response);
    }

    public void sendDeviceMessage(IBleWriteResponse response, ContentSetting content) {
        DiagLog.info("**调用往手表推送消息");
        BaseOperation operation = operationFactory.getOperation("device_msg_oprate");
        operation.sendMessage(bleClient, this.macAddress, response, content);
    }

    /**
     * The person value is saved to preferences before the sync is sent, so it is stored even if
     * the write later fails.
     */
    public void syncPersonInfo(IBleWriteResponse response, IPersonInfoListener listener, PersonInfoData info) {
        DiagLog.info("**调用同步个人信息");
        preferences.savePersonValue(info.getPersonValue());
        this.operationQueue.setPersonInfoListener(listener);
        BaseOperation operation = operationFactory.getOperation("person_info_oprate");
        operation.syncPersonInfo(bleClient, this.macAddress, response, info);
    }

    /**
     * Stores the listener that routeData uses for sport model origin packets.
     */
    public void readSportModelData(IBleWriteResponse response, ISportModelOriginListener listener) {
        if (capabilityChecker.isSupportSportModel()) {
            DiagLog.info("**调用读取运动模式数据");
            this.sportModelDataListener = listener;
            this.sportModelOperation.readSportModelData(bleClient, this.macAddress, response);
        }
    }

    /**
     * Only S22 devices, and only years 2000 to 2255 inclusive; 1999 or 2256 only logs. The
     * listener goes straight to customProtocolOperation, not to the queue.
     */
    public void setBirthYear(IBleWriteResponse response, IDateSettingListener listener, TimeData time) {
        if (!capabilityChecker.isS22()) {
            DiagLog.info("仅支持(S22)");
        } else {
            int year = time.getYear();
            if (year <= 2255 && year >= 2000) {
                this.customProtocolOperation.setDate(bleClient, this.macAddress, response, time, listener);
            } else {
                DiagLog.info("年份要求（2000-2255）");
            }

        }
    }

    /**
     * Takes no setting and sends a read of the custom protocol settings; the reply reaches
     * listener through the queue.
     */
    public void setCustomProtocol(IBleWriteResponse response, ICustomProtocolListener listener) {
        if (!capabilityChecker.isS22()) {
            DiagLog.info("仅支持(S22)");
        } else {
            this.operationQueue.setCustomProtocolListener(listener);
            BaseOperation operation = operationFactory.getOperation("custom_protocol_setting_oprate");
            operation.readCustomProtocol(bleClient, this.macAddress, response);
        }
    }

    /**
     * Writes the given custom protocol setting through the same operation and queue listener as
     * setCustomProtocol.
     */
    public void setCustomProtocolWithParams(IBleWriteResponse response, ICustomProtocolListener listener, CustomProtocolSetting setting) {
        if (!capabilityChecker.isS22()) {
            DiagLog.info("仅支持(S22)");
        } else {
            this.operationQueue.setCustomProtocolListener(listener);
            BaseOperation operation = operationFactory.getOperation("custom_protocol_setting_oprate");
            operation.setCustomProtocol(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Clears the heart testing flag before sending stop; the listener from startHeartMeasure stays
     * on the queue.
     */
    public void stopHeartMeasure(IBleWriteResponse response) {
        if (capabilityChecker.isSupportHeartRead()) {
            DiagLog.info("**调用结束手动测量心率");
            preferences.setHeartTesting(false);
            BaseOperation operation = operationFactory.getOperation("heart_read_oprate");
            operation.stopHeart(bleClient, this.macAddress, response);
        }
    }

    /**
     * Logs before the capability check, then marks blood pressure testing in preferences and
     * starts detection in the given mode.
     */
    public void startBpMeasure(IBleWriteResponse response, IBpDetectListener listener, BpDetectMode mode) {
        DiagLog.info("**调用开始手动测量血压");
        if (capabilityChecker.isSupportBp()) {
            preferences.setBpTesting(true);
            this.operationQueue.setBpDetectListener(listener);
            BaseOperation operation = operationFactory.getOperation("bp_oprate");
            operation.startBpDetect(bleClient, this.macAddress, response, mode);
        }
    }

    /**
     * Clears the blood pressure testing flag before stopping detection for the given mode.
     */
    public void stopBpMeasure(IBleWriteResponse response, BpDetectMode mode) {
        if (capabilityChecker.isSupportBp()) {
            DiagLog.info("**调用结束手动测量血压");
            preferences.setBpTesting(false);
            BaseOperation operation = operationFactory.getOperation("bp_oprate");
            operation.stopBpDetect(bleClient, this.macAddress, response, mode);
        }
    }

    /**
     * setBpModel, readBloodPressureModel and cancelBpCalibration share bp_model_setting_oprate and
     * the queue's BP setting listener.
     */
    public void setBpModel(IBleWriteResponse response, IBpSettingListener listener, BpSetting setting) {
        if (capabilityChecker.isSupportBp()) {
            DiagLog.info("**调用设置血压模式");
            this.operationQueue.setBpSettingListener(listener);
            BaseOperation operation = operationFactory.getOperation("bp_model_setting_oprate");
            operation.setBpModel(bleClient, this.macAddress, response, setting);
        }
    }

    public void readBloodPressureModel(IBleWriteResponse response, IBpSettingListener listener) {
        if (!capabilityChecker.isSupportBp()) {
            return;
        }

        DiagLog.info("**调用读取私人血压");
        this.operationQueue.setBpSettingListener(listener);
        BaseOperation operation = operationFactory.getOperation("bp_model_setting_oprate");
        operation.readBpModel(bleClient, this.macAddress, response);
    }

    /**
     * Anti-lost read and set share find_watch_by_phon_oprate and its queue listener.
     */
    public void readAntiLost(IBleWriteResponse response, IAntiLostListener listener) {
        if (capabilityChecker.isSupportAntiLost()) {
            DiagLog.info("**调用读取设备防丢");
            this.operationQueue.setAntiLostListener(listener);
            BaseOperation operation = operationFactory.getOperation("find_watch_by_phon_oprate");
            operation.readAntiLost(bleClient, this.macAddress, response);
        }
    }

    public void setAntiLost(IBleWriteResponse response, IAntiLostListener listener, boolean open) {
        if (capabilityChecker.isSupportAntiLost()) {
            DiagLog.info("**调用设置设备防丢");
            this.operationQueue.setAntiLostListener(listener);
            BaseOperation operation = operationFactory.getOperation("find_watch_by_phon_oprate");
            operation.setAntiLost(bleClient, this.macAddress, response, open);
        }
    }

    /**
     * Gated by drink support; the reply reaches the drink listener on the queue.
     */
    public void readDrinkSetting(IBleWriteResponse response, IDrinkListener listener) {
        if (capabilityChecker.isSupportDrink()) {
            DiagLog.info("**调用读取饮酒");
            this.operationQueue.setDrinkListener(listener);
            BaseOperation operation = operationFactory.getOperation("drink_oprate");
            operation.readDrink(bleClient, this.macAddress, response);
        }
    }

    /**
     * Countdown read and set share count_down_oprate and the queue's countdown listener.
     */
    public void readCountDown(IBleWriteResponse response, ICountDownListener listener) {
        if (capabilityChecker.isSupportCountDown()) {
            DiagLog.info("**调用倒计时功能");
            this.operationQueue.setCountDownListener(listener);
            BaseOperation operation = operationFactory.getOperation("count_down_oprate");
            operation.readCountDown(bleClient, this.macAddress, response);
        }
    }

    public void setCountDown(IBleWriteResponse response, CountDownSetting setting, ICountDownListener listener) {
        if (capabilityChecker.isSupportCountDown()) {
            DiagLog.info("**调用设置倒计时功能");
            this.operationQueue.setCountDownListener(listener);
            BaseOperation operation = operationFactory.getOperation("count_down_oprate");
            operation.setCountDown(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Women's settings read and set share women_mense_setting_oprate and its queue listener.
     */
    public void readWomenMense(IBleWriteResponse response, IWomenListener listener) {
        if (capabilityChecker.isSupportWomen()) {
            DiagLog.info("**调用读取女性功能");
            this.operationQueue.setWomenListener(listener);
            BaseOperation operation = operationFactory.getOperation("women_mense_setting_oprate");
            operation.readWomen(bleClient, this.macAddress, response);
        }
    }

    public void setWomenMense(IBleWriteResponse response, IWomenListener listener, WomenSetting setting) {
        if (capabilityChecker.isSupportWomen()) {
            DiagLog.info("**调用设置女性功能");
            this.operationQueue.setWomenListener(listener);
            BaseOperation operation = operationFactory.getOperation("women_mense_setting_oprate");
            operation.setWomen(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Custom settings have no capability check; confirmPassword also sets this same queue
     * listener.
     */
    public void readCustomSetting(IBleWriteResponse response, ICustomSettingListener listener) {
        DiagLog.info("**调用读取个性化设置");
        this.operationQueue.setCustomSettingListener(listener);
        BaseOperation operation = operationFactory.getOperation("custom_setting_oprate");
        operation.readCustomSetting(bleClient, this.macAddress, response);
    }

    public void setCustomSetting(IBleWriteResponse response, ICustomSettingListener listener, CustomSetting setting) {
        DiagLog.info("**调用修改个性化设置");
        this.operationQueue.setCustomSettingListener(listener);
        BaseOperation operation = operationFactory.getOperation("custom_setting_oprate");
        operation.setCustomSetting(bleClient, this.macAddress, response, setting);
    }

    /**
     * Needs the multi-sport capability; startSingleSport below needs only sport model support and
     * sends SportModelSetting(0).
     */
    public void startMultiSport(IBleWriteResponse response, ISportModelStateListener listener, SportModelSetting setting) {
        if (capabilityChecker.isSupportMultiSport()) {
            DiagLog.info("**调用开始多运动模式");
            this.operationQueue.setSportModelStateListener(listener);
            BaseOperation operation = operationFactory.getOperation("sport_model_openclose_oprate");
            operation.startSportModel(bleClient, this.macAddress, response, setting);
        }
    }

    public void startSingleSport(IBleWriteResponse response, ISportModelStateListener listener) {
        if (capabilityChecker.isSupportSportModel()) {
            DiagLog.info("**调用开始单运动模式");
            SportModelSetting setting = new SportModelSetting(0);
            this.operationQueue.setSportModelStateListener(listener);
            BaseOperation operation = operationFactory.getOperation("sport_model_openclose_oprate");
            operation.startSportModel(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Reading the state and stopping both replace the queue's sport model state listener.
     */
    public void readSportModelState(IBleWriteResponse response, ISportModelStateListener listener) {
        if (capabilityChecker.isSupportSportModel()) {
            DiagLog.info("**调用读取运动模式状态");
            this.operationQueue.setSportModelStateListener(listener);
            BaseOperation operation = operationFactory.getOperation("sport_model_openclose_oprate");
            operation.readSportModelState(bleClient, this.macAddress, response);
        }
    }

    public void stopSportModel(IBleWriteResponse response, ISportModelStateListener listener) {
        if (capabilityChecker.isSupportSportModel()) {
            DiagLog.info("**调用结束运动模式");
            this.operationQueue.setSportModelStateListener(listener);
            BaseOperation operation = operationFactory.getOperation("sport_model_openclose_oprate");
            operation.stopSportModel(bleClient, this.macAddress, response);
        }
    }

    /**
     * DeviceConfig decides which step read is sent; the listener is set first so that either reply
     * reaches it.
     */
    public void readStepCount(IBleWriteResponse response, ISportListener listener) {
        this.operationQueue.setSportListener(listener);
        if (this.getUserConfig().isSportModelStep()) {
            DiagLog.info("**调用读取计步[运动模式]");
            BaseOperation operation = operationFactory.getOperation("read_current_sport_sportmodel_oprate");
            operation.readSportModelStep(bleClient, this.macAddress, response);
        } else {
            DiagLog.info("**调用读取计步");
            BaseOperation operation = operationFactory.getOperation("read_current_sport_oprate");
            operation.readStep(bleClient, this.macAddress, response);
        }

    }

    /**
     * Gsensor step start and stop share head_gsensor and the queue's sport listener.
     */
    public void readStepGsensor(IBleWriteResponse response, ISportListener listener) {
        this.operationQueue.setSportListener(listener);
        DiagLog.info("**调用读取计步[Gsenor]");
        BaseOperation operation = operationFactory.getOperation("head_gsensor");
        operation.startGsensorStep(bleClient, this.macAddress, response);
    }

    public void stopStepGsensor(IBleWriteResponse response, ISportListener listener) {
        this.operationQueue.setSportListener(listener);
        DiagLog.info("**调用结束计步[Gsenor]");
        BaseOperation operation = operationFactory.getOperation("head_gsensor");
        operation.stopGsensorStep(bleClient, this.macAddress, response);
    }

    /**
     * Marks heart testing in preferences before starting; stopHeartMeasure clears the flag.
     */
    public void startHeartMeasure(IBleWriteResponse response, IHeartDataListener listener) {
        if (capabilityChecker.isSupportHeartRead()) {
            DiagLog.info("**调用开始手动测量心率");
            preferences.setHeartTesting(true);
            this.operationQueue.setHeartDataListener(listener);
            BaseOperation operation = operationFactory.getOperation("heart_read_oprate");
            operation.startHeart(bleClient, this.macAddress, response);
        }
    }

    /**
     * No capability check; marks spo2h testing in preferences before the start command.
     */
    public void startSpo2hMeasure(IBleWriteResponse response, ISpo2hListener listener) {
        DiagLog.info("**调用开始测量血氧");
        preferences.setSpo2hTesting(true);
        this.operationQueue.setSpo2hListener(listener);
        BaseOperation operation = operationFactory.getOperation("spo2h_read_oprate");
        operation.startSpo2h(bleClient, this.macAddress, response);
    }

    /**
     * Starts the measurement, then opens the channel notification and installs channelListener
     * when that open reply arrives.
     */
    public void startSpo2hMeasureWithCallback(IBleWriteResponse response, ISpo2hListener listener, ISpo2hChannelListener channelListener) {
        this.startSpo2hMeasure(response, listener);
        this.setChannelCallback(true, channelListener);
    }

    /**
     * Clears the spo2h testing flag first, before the log line and the stop command.
     */
    public void stopSpo2hMeasure(IBleWriteResponse response, ISpo2hListener listener) {
        preferences.setSpo2hTesting(false);
        DiagLog.info("**调用结束测量血氧");
        this.operationQueue.setSpo2hListener(listener);
        BaseOperation operation = operationFactory.getOperation("spo2h_read_oprate");
        operation.stopSpo2h(bleClient, this.macAddress, response);
    }

    /**
     * Logs before the capability check, so an unsupported device gets only the log line.
     */
    public void startBreathMeasure(IBleWriteResponse response, IBreathListener listener) {
        DiagLog.info("**调用开启测量呼吸率");
        if (capabilityChecker.isSupportBreath()) {
            this.operationQueue.setBreathListener(listener);
            BaseOperation operation = operationFactory.getOperation("breath_read_oprate");
            operation.startBreath(bleClient, this.macAddress, response);
        }
    }

    public void stopBreathMeasure(IBleWriteResponse response, IBreathListener listener) {
        DiagLog.info("**调用结束测量呼吸率");
        if (capabilityChecker.isSupportBreath()) {
            this.operationQueue.setBreathListener(listener);
            BaseOperation operation = operationFactory.getOperation("breath_read_oprate");
            operation.stopBreath(bleClient, this.macAddress, response);
        }
    }

    /**
     * Sets fatigue testing in preferences only when supported; stopFatigueMeasure clears it.
     */
    public void startFatigueMeasure(IBleWriteResponse response, IFatigueListener listener) {
        if (capabilityChecker.isSupportFatigue()) {
            DiagLog.info("**调用开始测量疲劳度");
            preferences.setFatigueTesting(true);
            this.operationQueue.setFatigueListener(listener);
            BaseOperation operation = operationFactory.getOperation("fatigue_read_oprate");
            operation.startFatigue(bleClient, this.macAddress, response);
        }
    }

    public void stopFatigueMeasure(IBleWriteResponse response, IFatigueListener listener) {
        if (capabilityChecker.isSupportFatigue()) {
            DiagLog.info("**调用结束测量疲劳度");
            preferences.setFatigueTesting(false);
            this.operationQueue.setFatigueListener(listener);
            BaseOperation operation = operationFactory.getOperation("fatigue_read_oprate");
            operation.stopFatigue(bleClient, this.macAddress, response);
        }
    }

    /**
     * Breath reminder read and set share spo2h_breath_break_remind_oprate and its queue listener,
     * and neither writes a log line.
     */
    public void readBreathRemind(IBleWriteResponse response, IBreathRemindListener listener) {
        if (capabilityChecker.isSupportBreathRemind()) {
            this.operationQueue.setBreathRemindListener(listener);
            BaseOperation operation = operationFactory.getOperation("spo2h_breath_break_remind_oprate");
            operation.readBreathRemind(bleClient, this.macAddress, response);
        }
    }

    public void setBreathRemind(IBleWriteResponse response, IBreathRemindListener listener, BreathRemindSetting setting) {
        if (capabilityChecker.isSupportBreathRemind()) {
            this.operationQueue.setBreathRemindListener(listener);
            BaseOperation operation = operationFactory.getOperation("spo2h_breath_break_remind_oprate");
            operation.setBreathRemind(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Default spo2h read: startDay 0, position 1, flag false.
     */
    public void readSpo2hRead(IBleWriteResponse response, ISpo2hOriginListener listener, int watchDay) {
        ReadOriginSetting setting = new ReadOriginSetting(0, 1, false, watchDay);
        this.startSpo2hReadWithParams(response, listener, setting);
    }

    /**
     * No capability check; stores the listener that routeData uses for spo2h origin packets and
     * passes the full spo2h capability flag.
     */
    public void startSpo2hReadWithParams(IBleWriteResponse response, ISpo2hOriginListener listener, ReadOriginSetting setting) {
        boolean returnAllSpo2hData = capabilityChecker.isReturnAllSpo2hData();
        DiagLog.info("isReturnAllSpo2hData=" + returnAllSpo2hData);
        this.spo2hDataListener = listener;
        this.spo2hOperation.readSpo2hData(bleClient, this.macAddress, response, setting, returnAllSpo2hData);
    }

    /**
     * Long seat read and set share long_seat_oprate and its queue listener.
     */
    public void readLongSeat(IBleWriteResponse response, ILongSeatListener listener) {
        if (capabilityChecker.isSupportLongSeat()) {
            DiagLog.info("**调用读取久坐");
            this.operationQueue.setLongSeatListener(listener);
            BaseOperation operation = operationFactory.getOperation("long_seat_oprate");
            operation.readLongSeat(bleClient, this.macAddress, response);
        }
    }

    public void setLongSeat(IBleWriteResponse response, LongSeatSetting setting, ILongSeatListener listener) {
        if (capabilityChecker.isSupportLongSeat()) {
            DiagLog.info("**调用设置久坐");
            this.operationQueue.setLongSeatListener(listener);
            BaseOperation operation = operationFactory.getOperation("long_seat_oprate");
            operation.setLongSeat(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Brightness read and set share screen_ligth_oprate; brightness duration below uses its own
     * operation and listener.
     */
    public void readScreenBrightness(IBleWriteResponse response, IScreenLightListener listener) {
        if (capabilityChecker.isSupportScreenLight()) {
            DiagLog.info("**调用读取屏幕亮度");
            this.operationQueue.setScreenLightListener(listener);
            BaseOperation operation = operationFactory.getOperation("screen_ligth_oprate");
            operation.readScreenLight(bleClient, this.macAddress, response);
        }
    }

    public void setScreenBrightness(IBleWriteResponse response, IScreenLightListener listener, ScreenLightSetting setting) {
        if (capabilityChecker.isSupportScreenLight()) {
            DiagLog.info("**调用设置屏幕亮度");
            this.operationQueue.setScreenLightListener(listener);
            BaseOperation operation = operationFactory.getOperation("screen_ligth_oprate");
            operation.setScreenLight(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Gated by the light duration capability, which is separate from the brightness capability.
     */
    public void readScreenTime(IBleWriteResponse response, IScreenLightTimeListener listener) {
        if (capabilityChecker.isSupportScreenLightTime()) {
            DiagLog.info("**调用读取屏幕亮度时长");
            this.operationQueue.setScreenLightTimeListener(listener);
            BaseOperation operation = operationFactory.getOperation("screen_ligth_time_oprate");
            operation.readScreenLightTime(bleClient, this.macAddress, response);
        }
    }

    public void setScreenTime(IBleWriteResponse response, IScreenLightTimeListener listener, int duration) {
        if (capabilityChecker.isSupportScreenLightTime()) {
            DiagLog.info("**调用设置屏幕亮度时长");
            this.operationQueue.setScreenLightTimeListener(listener);
            BaseOperation operation = operationFactory.getOperation("screen_ligth_time_oprate");
            operation.setScreenLightTime(bleClient, this.macAddress, response, duration);
        }
    }

    /**
     * Screen style read and set share screen_style_oprate and write no log line.
     */
    public void readScreenStyle(IBleWriteResponse response, IScreenStyleListener listener) {
        if (capabilityChecker.isSupportScreenStyle()) {
            this.operationQueue.setScreenStyleListener(listener);
            BaseOperation operation = operationFactory.getOperation("screen_style_oprate");
            operation.readScreenStyle(bleClient, this.macAddress, response);
        }
    }

    public void setScreenStyle(IBleWriteResponse response, IScreenStyleListener listener, int style) {
        if (capabilityChecker.isSupportScreenStyle()) {
            this.operationQueue.setScreenStyleListener(listener);
            BaseOperation operation = operationFactory.getOperation("screen_style_oprate");
            operation.setScreenStyle(bleClient, this.macAddress, response, style);
        }
    }

    /**
     * Reads whatever AllSetting the caller passes; readSpo2hAutoDetectStatus builds a fixed one.
     */
    public void readSpo2hAutoDetect(IBleWriteResponse response, IAllSettingListener listener, AllSetting setting) {
        DiagLog.info("**调用读取血氧自动检测开关状态");
        this.operationQueue.setAllSettingListener(listener);
        BaseOperation operation = operationFactory.getOperation("all_setting_oprate");
        operation.readAllSetting(bleClient, this.macAddress, response, setting);
    }

    /**
     * Same read as readSpo2hAutoDetect, with a built-in SPO2H_NIGHT_AUTO_DETECT setting.
     */
    public void readSpo2hAutoDetectStatus(IBleWriteResponse response, IAllSettingListener listener) {
        DiagLog.info("**调用读取血氧自动检测开关状态");
        this.operationQueue.setAllSettingListener(listener);
        AllSetting setting = new AllSetting(SettingType.SPO2H_NIGHT_AUTO_DETECT, 22, 0, 8, 0, 1, 0);
        BaseOperation operation = operationFactory.getOperation("all_setting_oprate");
        operation.readAllSetting(bleClient, this.macAddress, response, setting);
    }

    /**
     * Gated by check wear support; the reply reaches the check wear listener on the queue.
     */
    public void setCheckWear(IBleWriteResponse response, ICheckWearListener listener, CheckWearSetting setting) {
        if (capabilityChecker.isSupportCheckWear()) {
            DiagLog.info("**调用设置佩戴检测功能");
            this.operationQueue.setCheckWearListener(listener);
            BaseOperation operation = operationFactory.getOperation("check_wear_oprate");
            operation.setCheckWear(bleClient, this.macAddress, response, setting);
        }
    }

    /**
     * Camera enter and exit share take_photo_oprate and its queue listener.
     */
    public void enterPhotoMode(IBleWriteResponse response, ICameraListener listener) {
        if (capabilityChecker.isSupportTakePhoto()) {
            DiagLog.info("**调用进入拍照模式");
            this.operationQueue.setCameraListener(listener);
            BaseOperation operation = operationFactory.getOperation("take_photo_oprate");
            operation.enterCamera(bleClient, this.macAddress, response);
        }
    }

    public void exitPhotoMode(IBleWriteResponse response, ICameraListener listener) {
        if (capabilityChecker.isSupportTakePhoto()) {
            DiagLog.info("**调用退出拍照模式");
            this.operationQueue.setCameraListener(listener);
            BaseOperation operation = operationFactory.getOperation("take_photo_oprate");
            operation.exitCamera(bleClient, this.macAddress, response);
        }
    }

    /**
     * ECG commands take an IRawWriteResponse, and an unsupported device returns before any write;
     * the extended flag from the capability checker is passed to ecgIdOperation.
     */
    public void readEcgData(IRawWriteResponse response, TimeData time, EcgDataType type, IEcgDataListener listener) {
        DiagLog.info("**调用读取ECG Data");
        if (!capabilityChecker.isSupportEcg()) {
            return;
        }

        boolean ecgExtended = capabilityChecker.isEcgExtended();
        this.ecgIdOperation.readEcgData(bleClient, this.macAddress, response, time, type, listener, ecgExtended);
    }

    public void readEcgId(IRawWriteResponse response, TimeData time, EcgDataType type, IEcgIdListener listener) {
        DiagLog.info("**调用读取ECG ID");
        if (!capabilityChecker.isSupportEcg()) {
            return;
        }

        capabilityChecker.isEcgExtended();
        this.ecgIdOperation.readEcgId(bleClient, this.macAddress, response, time, type, listener);
    }

    /**
     * Sets ecgTesting before setEcgListen, so light data is forwarded as soon as the channel
     * listener is installed, then starts listening with the extended flag.
     */
    public void startEcgListen(IRawWriteResponse response, boolean listenLight, IEcgDetectListener listener) {
        if (capabilityChecker.isSupportEcg()) {
            ecgTesting = true;
            this.setEcgListen(listenLight);
            boolean ecgExtended = capabilityChecker.isEcgExtended();
            this.ecgOperation.startListen(bleClient, this.macAddress, response, listenLight, listener, ecgExtended);
        }
    }

    /**
     * Clearing ecgTesting stops light data forwarding at once, while the light listener stays
     * installed on the channel.
     */
    public void stopEcgListen(IRawWriteResponse response, boolean listenLight, IEcgDetectListener listener) {
        if (capabilityChecker.isSupportEcg()) {
            ecgTesting = false;
            boolean ecgExtended = capabilityChecker.isEcgExtended();
            this.ecgOperation.stopListen(bleClient, this.macAddress, response, listenLight, listener, ecgExtended);
        }
    }

    /**
     * Same setup as startEcgListen, but starts a detection instead of a listen.
     */
    public void startTestEcg(IRawWriteResponse response, boolean listenLight, IEcgDetectListener listener) {
        DiagLog.info("**开始测试ECG");
        if (!capabilityChecker.isSupportEcg()) {
            return;
        }

        ecgTesting = true;
        boolean ecgExtended = capabilityChecker.isEcgExtended();
        this.setEcgListen(listenLight);
        this.ecgOperation.startDetect(bleClient, this.macAddress, response, listenLight, listener, ecgExtended);
    }

    /**
     * Clears ecgTesting first, so light data stops being forwarded before the stop command goes
     * out.
     */
    public void stopTestEcg(IRawWriteResponse response, boolean listenLight, IEcgDetectListener listener) {
        DiagLog.info("**结束测试ECG");
        if (!capabilityChecker.isSupportEcg()) {
            return;
        }

        ecgTesting = false;
        boolean ecgExtended = capabilityChecker.isEcgExtended();
        this.ecgOperation.stopDetect(bleClient, this.macAddress, response, listenLight, listener, ecgExtended);
    }

    /**
     * Sends caller-built bytes through the password confirm operation without registering any
     * listener.
     */
    public void handlePwdResponse(IRawWriteResponse response, byte[] data) {
        BaseOperation operation = operationFactory.getOperation("pwd_comfirm_oprate");
        operation.sendPwdData(bleClient, this.macAddress, response, data);
    }

    /**
     * Like verifyPasswordWithInfo, but passes a null custom setting listener, which replaces any
     * listener set earlier on the queue.
     */
    public void verifyPassword(IBleWriteResponse response, IPwdListener pwdListener, IDeviceFunctionListener functionListener, ISocialMsgListener socialMsgListener, String password, boolean is24Hour) {
        DiagLog.info("**调用密码验证");
        this.confirmPassword(response, pwdListener, functionListener, socialMsgListener, (ICustomSettingListener) null, password, is24Hour, (PwdConfirmOption) null);
        SdkPreferences.getInstance(context).save();
    }

    /**
     * Default HRV read: startDay 0, position 1, flag false.
     */
    public void startHrvRead(IBleWriteResponse response, IHrvOriginListener listener, int watchDay) {
        ReadOriginSetting setting = new ReadOriginSetting(0, 1, false, watchDay);
        this.startHrvReadWithParams(response, listener, setting);
    }

    /**
     * Gated by HRV support; stores the listener that routeData uses for HRV packets.
     */
    public void startHrvReadWithParams(IBleWriteResponse response, IHrvOriginListener listener, ReadOriginSetting setting) {
        if (capabilityChecker.isSupportHrv()) {
            this.hrvDataListener = listener;
            this.hrvOperation.readHrvData(bleClient, this.macAddress, response, setting);
        }
    }

    // Scans for BLE devices and reports only those whose scan record identifies a supported watch.
    public void scanDevice(final ISearchListener listener) {
        // Runs one BLE scan lasting 6000 ms.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(6000, 1).build();
        bleClient.search(request, new ISearchListener() {
            @Override
            public void onDeviceFounded(SearchResult result) {
                byte[] scanRecord = result.getScanRecord();
                boolean supported = false;
                // A scan record that makes the check throw counts as unsupported, so that device
                // is skipped without a log line.
                try {
                    supported = PacketUtils.isWatchScanRecord(scanRecord);
                } catch (Exception e) {
                }
                if (supported) {
                    listener.onDeviceFounded(result);
                }
            }

            // Start, stop and cancel events pass through to the caller unchanged.
            @Override
            public void onSearchStarted() {
                listener.onSearchStarted();
            }

            @Override
            public void onSearchStopped() {
                listener.onSearchStopped();
            }

            @Override
            public void onSearchCanceled() {
                listener.onSearchCanceled();
            }
        });
    }

    /**
     * The task gets only the application context, setting and listener; no BLE client or MAC is
     * passed.
     */
    public void readLocalData(LocalDataSetting setting, ILocalDataListener listener) {
        new LocalDataTask(context, setting, listener).start();
    }

    /**
     * The two syncLocalData overloads differ only in the listener type handed to
     * LocalDataSyncTask.
     */
    public void syncLocalData(LocalDataSetting setting, ILocalSyncListener listener) {
        new LocalDataSyncTask(context, setting, listener).start();
    }

    public void syncLocalData(LocalDataSetting setting, ILocalSyncResultListener listener) {
        new LocalDataSyncTask(context, setting, listener).start();
    }
}
