/*
 * Drives one blood-pressure monitor through a device manager singleton. connectDevice2 registers
 * deviceCallback and requests the connection, and connection-state reports then move connectState
 * through connecting, connected and disconnected. On the connected path, the control object is
 * fetched and a chain runs: set the unit, then check offline mode, then report the device ready.
 * Every command method except stopMeasure refuses work while the single pendingCallback slot is
 * occupied; otherwise it parks its caller there and sends one request through control. Replies
 * arrive as action strings in onDeviceNotify, which parses the JSON message and resolves the
 * parked callback. Measurements are also saved through DatabaseManager.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ellelor.communication.control.Bp5sControl;
import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.device.bp5s.BP5SManager;
import com.brirotro.sdk.device.bp5s.IVVBP5SManager;
import com.brirotro.sdk.device.bp5s.ResultEnum;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DateFormat;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <pre>
 *     desc   : 处理与设备的数据通信，接收设备传输的数据，并将设备收到的数据分发到相应的监听器。
 * </pre>
 */
public class Bp5sDeviceMaster extends DeviceMaster implements IVVBP5SManager {

    /**
     * Tag passed to most log calls in this class and reused by HistoryPageCallback, so the history
     * read logs under the same tag.
     */
    public static final String LOG_TAG = "DeviceMaster_BP5S";
    public Context context2;

    // 设备连接配置
    public BleConnectOptions connectOptions2;
    // BLE连接监听器
    public BluetoothConnectListener connectListener2;
    // 设备信息
    public com.brirotro.sdk.model.Device device2;
    /**
     * Registry this device is removed from when release() runs; release() also runs on connect
     * failure, not only on disconnect.
     */
    public DeviceRegistry deviceFactory;
    // 当前命令结果的返回回调，此处未使用队列模式，而是简单的用一个变量来存储
    public Callback pendingCallback;
    //高血压仪SDK控制上下文对象
    public Bp5sControl control;
    // 连接状态：0 已断开，1 连接中，2 已连接，3 断开中
    public volatile int connectState = 0;
    // 蓝牙接收数据监听器
    public DataReceiveListener dataListener;
    // 已连接设备主动断开连接的处理
    public boolean forceDisconnect = false;

    /**
     * Last profile delivered for this device by onInitProfileEvent; it is also pushed to the
     * session when one exists.
     */
    public Profile profile2;
    //设备最后的电池信息
    public BatteryInfo batteryInfo2;
    // 设备连接生命周期回调
    public ConnectionCallbacks statusListener;
    // 设备就绪
    public boolean ready2;

    public long timestamp;

    public Handler mainHandler2;
    //异步队列
    public ActionSubject<Runnable> taskQueue = RxBus.<Runnable>getInstance().toSubject();

    /**
     * Reads dataListener at the moment each event arrives, so setDataListener and
     * clearDataListener take effect on the next event without re-wiring this forwarder; while no
     * listener is set, events are dropped.
     */
    public DataReceiveListener dataForwarder = new DataReceiveListener() {

        @Override
        public void onBatteryChange(com.brirotro.sdk.model.Device device, Map<String, Object> map) {
            if (dataListener != null) {
                dataListener.onBatteryChange(device, map);
            }
        }

        @Override
        public void onDeviceInfoUpdate(com.brirotro.sdk.model.Device device, Map<String, Object> map) {
            if (dataListener != null) {
                dataListener.onDeviceInfoUpdate(device, map);
            }
        }

        @Override
        public void onFlashStatusChange(com.brirotro.sdk.model.Device device, int flashStatus) {
            if (dataListener != null) {
                dataListener.onFlashStatusChange(device, flashStatus);
            }

        }

        @Override
        public void onFlashUploadFinish(com.brirotro.sdk.model.Device device) {
            if (dataListener != null) {
                dataListener.onFlashUploadFinish(device);
            }
        }

        @Override
        public void onLeadStatusChange(com.brirotro.sdk.model.Device device, boolean leadStatus) {
            if (dataListener != null) {
                dataListener.onLeadStatusChange(device, leadStatus);
            }
        }

        @Override
        public void onReceiveData(com.brirotro.sdk.model.Device device, Map<String, Object> map) {
            if (dataListener != null) {
                dataListener.onReceiveData(device, map);
            }
        }

    };

    /**
     * Receives connection-state changes, device notifications, user status and scan reports for
     * the id returned by registerClientCallback in connectDevice2.
     */
    public iHealthDevicesCallback deviceCallback = new iHealthDevicesCallback() {
        // Layout expected in the "time" field of historical records; a string that does not match
        // makes DateFormat.parse throw ParseException, and that record is left out of the result.
        public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

        /**
         * @param mac           Bluetooth MAC address of the device.
         * @param deviceType    Type of the device.
         * @param connectStatus State of the device.
         * @param errorId       Error code, which to identify an error during connecting.
         * @param manufactorData Manufacturer data of the device.
         */
        @Override
        public void onDeviceConnectionStateChange(String mac, String deviceType, int connectStatus,
                                                  int errorId, Map manufactorData) {
            LogUtils.w(LOG_TAG, "mac:" + mac + " deviceType:" + deviceType + " status:"
                    + connectStatus + " errorid:" + errorId + " -manufactorData:" + manufactorData);
            // Status 1 means connected, 2 disconnected and 3 connect failed; any other status is
            // only logged. Both end states unregister callbackId, since connectDevice2 registers a
            // new one on each call, and reset forceDisconnect so the next disconnect counts as not
            // requested here unless a disconnect method sets the flag again.
            switch (connectStatus) {
                case 1: // 已连接
                    onConnected2(mac);
                    break;
                case 2: // 已断开
                    iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
                    // forceDisconnect is set to true only by registerStatusListener and
                    // startMonitoring before they call control.disconnect(), so onDisconnected2
                    // receives it as isActive.
                    onDisconnected2(mac, forceDisconnect);
                    forceDisconnect = false;
                    break;
                case 3: // 连接失败
                    iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
                    // onError2 sets connectState to 0 before releasing, so any later disconnect
                    // report for the same attempt is ignored by the state check in
                    // onDisconnected2.
                    onError2(mac, 3106, "connect failed");
                    forceDisconnect = false;
                    break;
            }
        }

        /**
         * @param mac      Bluetooth MAC address of the device.
         * @param type     Type of the device.
         * @param action   Action sent by the devices.
         * @param message  Message sent by the devices, formatted in JSON.
         */
        @Override
        public void onDeviceNotify(String mac, String type, String action, String message) {
            LogUtils.i(LOG_TAG, LogCommon.getPrefix(device2) + ", mac: " + mac);
            LogUtils.i(LOG_TAG, LogCommon.getPrefix(device2) + ", deviceType: " + type);
            LogUtils.i(LOG_TAG, LogCommon.getPrefix(device2) + ", action: " + action);
            LogUtils.i(LOG_TAG, LogCommon.getPrefix(device2) + ", message: " + message);
            // Each action branch answers the request parked in pendingCallback. Most branches go
            // through takePendingCallback, which empties the slot before invoking the callback; a
            // callback can then issue the next command, as the setMmHgUnit chain does, without
            // being refused as busy.
            if ("battery_bp".equals(action)) {
                try {
                    JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                    // Both "battery" and "batteryStatus" must be present as numbers; a missing key
                    // or a non-JSON message throws inside the try and is reported to the caller as
                    // DATA_JSON_ERROR instead.
                    int battery = jsonObject.get("battery").getAsInt();
                    int batteryStatus = jsonObject.get("batteryStatus").getAsInt();

                    Map<String, Object> map = new HashMap<>();
                    map.put("battery", battery);
                    map.put("batteryStatus", batteryStatus);

                    LogUtils.v(LOG_TAG, LogCommon.getPrefix(device2) + ", " + GSON.toJson(map));
                    takePendingCallback().onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    takePendingCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            } else if ("disenable_offline_bp".equals(action)) {
                // No JSON is read for the offline enable and disable acknowledgements; the pending
                // callback completes with a null map, so callers must not read from it.
                LogUtils.v(LOG_TAG, LogCommon.getPrefix(device2) + ", disable operation is success");
                takePendingCallback().onComplete(null);
            } else if ("enable_offline_bp".equals(action)) {
                LogUtils.v(LOG_TAG, LogCommon.getPrefix(device2) + ", enable operation is success");
                takePendingCallback().onComplete(null);
            } else if ("action_communication_timeout".equals(action)) {
                // The message must carry "communication_timeout_description"; its text is appended
                // to the action_timeout message handed to the pending callback.
                JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                String data = jsonObject.get("communication_timeout_description").getAsString();
                LogUtils.v(LOG_TAG, LogCommon.getPrefix(device2) + ", " + data);

                takePendingCallback().onError(ResultEnum.action_timeout.code,
                    ResultEnum.action_timeout.msg + ", " + data);
            } else if ("error_bp".equals(action)) {
                JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                int code = jsonObject.get("error").getAsInt();
                // ResultEnum.valueOf here takes the device's numeric error code and returns the
                // matching entry; that entry's code and msg are what the pending callback
                // receives.
                ResultEnum resultEnum = ResultEnum.valueOf(code);
                LogUtils.v(LOG_TAG, LogCommon.getPrefix(device2) + ", " + GSON.toJson(resultEnum));

                takePendingCallback().onError(resultEnum.code, resultEnum.msg);
            } else if ("historicaldata_bp".equals(action)) {
                try {
                    // History arrives as a "data" array. Each element becomes one SampleData
                    // marked flash=true, saved through DatabaseManager and collected, and one
                    // onComplete is sent per notification with the list under "data".
                    JsonArray jsonArray = JsonParser.parseString(message).getAsJsonObject().getAsJsonArray("data");
                    List<SampleData> dataList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        String date = jsonObject.get("time").getAsString();
                        int heartRate = jsonObject.get("heartRate").getAsInt();
                        int sbp = jsonObject.get("sys").getAsInt();
                        int dbp = jsonObject.get("dia").getAsInt();
                        String dataId = jsonObject.get("dataID").getAsString();
                        boolean arrhythmia = jsonObject.get("flag_have_ihb").getAsBoolean();
                        int hsd = jsonObject.get("flag_hsd_status").getAsInt();

                        SampleData data = new SampleData();
                        // The device id, model and name come from device2, so every stored record
                        // is attributed to this device rather than to anything in the message.
                        data.deviceID = device2.getId();
                        data.deviceModel = device2.getModel();
                        data.deviceName = device2.getName();

                        data.putData("flash", true);
                        data.putData("dataID", dataId);
                        data.putData("sys", sbp);
                        data.putData("dia", dbp);
                        data.putData("heartRate", heartRate);
                        // flag_hsd_status is an integer and any nonzero value counts as set: 2
                        // gives hsdValue true and 0 gives false.
                        data.putData("hsdValue", hsd != 0);
                        data.putData("arrhythmia", arrhythmia);
                        try {
                            // The parsed epoch milliseconds become both the record's time and its
                            // "time" entry.
                            long time = DateFormat.parse(date, DATE_PATTERN);
                            data.setTime(time);
                            data.putData("time", time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                            pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, "error time format(yyyy-MM-dd HH:mm:ss): " + date);
                            // 时间格式错误的记录被跳过，继续处理后续记录
                            continue;
                        }
                        // receiveTime is the local clock at parsing time, separate from the
                        // measured time taken from the device.
                        data.putData("receiveTime", System.currentTimeMillis());
                        DatabaseManager.postDataSaveEvent(new VitalData(data));
                        dataList.add(data);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", dataList);
                    LogUtils.v(LOG_TAG, LogCommon.getPrefix(device2) + ", " + GSON.toJson(map));
                    // Uses pendingCallback without taking it, because one history read can span
                    // several notifications. HistoryPageCallback empties the slot itself once the
                    // count reported by the device has been reached.
                    pendingCallback.onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            } else if ("offlinenum".equals(action)) {
                try {
                    // The device key "offlinenum" is reported as "offlineNum", which is the key
                    // OfflineNumCallback casts to int.
                    int offlinenum = JsonParser.parseString(message).getAsJsonObject().get("offlinenum").getAsInt();
                    Map<String, Object> map = new HashMap<>();
                    map.put("offlineNum", offlinenum);
                    takePendingCallback().onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    takePendingCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            } else if ("action_show_unit_display".equals(action)) {
                LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + message);
                takePendingCallback().onComplete(null);
            } else if ("action_set_mode".equals(action)) {
                LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + message);
                takePendingCallback().onComplete(null);
            } else if ("is_enable_offline".equals(action)) {
                try {
                    // The device's "offlinestatus" boolean is reported to the caller as
                    // "isEnableOffline".
                    boolean isOfflineEnable = JsonParser.parseString(message).getAsJsonObject().get("offlinestatus").getAsBoolean();
                    Map<String, Object> map = new HashMap<>();
                    map.put("isEnableOffline", isOfflineEnable);
                    takePendingCallback().onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    takePendingCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            } else if ("function_info_bp".equals(action)) {
                try {
                    // Function info is merged with version strings: the flags come from this
                    // message, and fwVersion and hwVersion come from the JSON returned by
                    // getDevicesIDPS for the colon-free MAC. checkOfflineMode reads
                    // offlineMeasureFlag from the resulting map.
                    JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                    boolean offlineMeasureFlag = jsonObject.get("function_measure_offline_open").getAsBoolean();
                    boolean unitKPa = jsonObject.get("function_show_unit").getAsBoolean(); //false为mmHg, true为KPa
                    boolean upAirMeasureFlag = jsonObject.get("upAirMeasureFlg").getAsBoolean();
                    int maxHistoryCount = jsonObject.get("function_max_memory_capacity").getAsInt();
                    Map<String, Object> map = new HashMap<>();
                    map.put("offlineMeasureFlag", offlineMeasureFlag);
                    map.put("upAirMeasureFlag", upAirMeasureFlag);
                    map.put("unitKPa", unitKPa); //false为mmHg, true为KPa
                    map.put("maxHistoryCount", maxHistoryCount);

                    // If getDevicesIDPS returns text that is not JSON or lacks either version key,
                    // the whole reply fails as DATA_JSON_ERROR, even though the function flags
                    // themselves parsed.
                    String sDeviceInfo = iHealthDevicesManager.getInstance().getDevicesIDPS(formatMac(device2.getId()));
                    JsonObject oDeviceInfo = JsonParser.parseString(sDeviceInfo).getAsJsonObject();
                    map.put("fwVersion", oDeviceInfo.get("firmwareversion").getAsString());
                    map.put("hwVersion", oDeviceInfo.get("hardwareversion").getAsString());
                    takePendingCallback().onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    takePendingCallback().onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }

            } else if ("online_pressure_bp".equals(action)) {
                // During a measurement, pressure and pulse-wave updates use pendingCallback
                // without taking it, so the startMeasure callback can receive many onComplete
                // calls told apart by the "action" key. online_result_bp then takes the slot and
                // ends the sequence.
                try {
                    JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                    int pressure = jsonObject.get("pressure").getAsInt();

                    Map<String, Object> map = new HashMap<>();
                    map.put("pressure", pressure);
                    map.put("action", "ONLINE_PRESSURE_BP");
                    pendingCallback.onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            } else if ("online_pulsewave_bp".equals(action)) {
                try {
                    JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                    Map<String, Object> map = new HashMap<>();
                    int pressure = jsonObject.get("pressure").getAsInt();
                    String wave = jsonObject.get("wave").getAsString();
                    boolean heartbeat = jsonObject.get("heartbeat").getAsBoolean();
                    map.put("pressure", pressure);
                    map.put("heartbeat", heartbeat);
                    map.put("wave", wave);
                    map.put("action", "ONLINE_PULSEWAVE_BP");
                    pendingCallback.onComplete(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
                }
            } else if ("online_result_bp".equals(action)) {
                // A live result is marked flash=false and is timestamped from the local clock, not
                // from the device.
                JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
                int hr = jsonObject.get("heartRate").getAsInt();
                int sys = jsonObject.get("sys").getAsInt();
                int dia = jsonObject.get("dia").getAsInt();
                String dataId = jsonObject.get("dataID").getAsString();
                boolean arrhythmia = jsonObject.get("arrhythmia").getAsBoolean();
                boolean hsd = jsonObject.get("hsd").getAsBoolean();

                SampleData data = new SampleData();
                data.deviceID = device2.getId();
                data.deviceModel = device2.getModel();
                data.deviceName = device2.getName();

                data.putData("flash", false);
                data.putData("dataID", dataId);
                data.putData("sys", sys);
                data.putData("dia", dia);
                data.putData("heartRate", hr);
                data.putData("hsdValue", hsd);
                data.putData("arrhythmia", arrhythmia);
                long currentTimeMillis = System.currentTimeMillis();
                // The time is truncated to whole seconds: 12345678 ms gives toSecond 12345 and a
                // stored 12345000. time and receiveTime therefore hold the same value.
                long toSecond = currentTimeMillis / 1_000;
                data.setTime(toSecond * 1_000);
                data.putData("time", toSecond * 1_000);
                data.putData("receiveTime", toSecond * 1_000);
                DatabaseManager.postDataSaveEvent(new VitalData(data));
                Map<String, Object> map = new HashMap<>();
                // Unlike the history branch, "data" here holds a single SampleData object rather
                // than a list.
                map.put("data", data);
                map.put("action", "ONLINE_RESULT_BP");
                takePendingCallback().onComplete(map);
            } else if ("action_delete_all_memory_success".equals(action)) {
                LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + message);
                // Answers deleteAllHistoryData. When the delete was queued after a history read,
                // the callback taken here is the EmptyCallback passed by DeleteHistoryTask.
                takePendingCallback().onComplete(null);
            } else if ("interrupted_bp".equals(action)) {
                LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + message);
                // Answers stopMeasure's interruptMeasure request, whose callback replaced whatever
                // measurement callback was pending.
                takePendingCallback().onComplete(null);
            } else if ("zoreing_bp".equals(action)) {
                LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + message);
                Map<String, Object> map = new HashMap<>();
                map.put("data", null);
                map.put("action", "ZOREING_BP");
            } else if ("zoreover_bp".equals(action)) {
                LogUtils.d(LOG_TAG, LogCommon.getPrefix(device2) + ", " + message);
                Map<String, Object> map = new HashMap<>();
                map.put("data", null);
                map.put("action", "ZOREOVER_BP");
            }
        }

        @Override
        public void onUserStatus(String username, int userStatus) {
            LogUtils.i(LOG_TAG, LogCommon.getPrefix(device2) + ", username: " + username + ", userState: " + userStatus);
        }

        @Override
        public void onScanDevice(String mac, String deviceType, int rssi, Map manufactorData) {
            LogUtils.i(LOG_TAG, "onScanDevice - mac:" + mac + " - deviceType:" + deviceType + " - rssi:" + rssi + " - manufactorData:" + manufactorData);
        }

        @Override
        public void onScanFinish() {
            super.onScanFinish();
        }

        @Override
        public void onScanError(String text, long delayMillis) {
            // The wait time reported by the manager is only logged; nothing here schedules a
            // retry.
            LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", please wait for " + delayMillis + " ms");
        }

    };

    // iHealth SDK 回调注册id
    public int callbackId;

    public Bp5sDeviceMaster(Context context, DeviceRegistry deviceFactory, com.brirotro.sdk.model.Device device) {
        super(context, deviceFactory, device);

        this.context2 = context;
        this.device2 = device;
        this.deviceFactory = deviceFactory;
        // commandDispatcher is stopped at the start of release() and released near its end.
        this.commandDispatcher = new Bp5sSession();

        mainHandler2 = new Handler(Looper.getMainLooper());

        commandFactory = new CommandFactory();

        //初始化异步任务队列
        taskQueue.observeOn(MainScheduler.get())
            .doOnError(es -> LogUtils.e(es))
            .subscribe((it) -> it.run());

        EventBusHelper.register(this);
    }

    @Override
    public void registerStatusListener(BluetoothConnectListener listener) {
        if (device2 != null && StringUtils.isNotBlank(device2.getId())) {
            forceDisconnect = true;
            connectState = 3;
            control.disconnect();
        }
    }

    @Override
    public BatteryInfo getBatteryInfo() {
        return batteryInfo2;
    }

    @Override
    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo2 = batteryInfo;
    }

    @Override
    public DataHandler getSession() {
        return session;
    }

    @Override
    public DataReceiveListener getDataListener() {
        return dataListener;
    }

    @Override
    public Device getDevice() {
        return device2;
    }

    @Override
    public long getLastSyncTime() {
        return timestamp;
    }

    @Override
    public SampleDataReceiveListener getSampleDataListener() {
        return sampleDataReceiveListener;
    }

    @Override
    public void connectDevice2(BleConnectOptions connectOptions, BluetoothConnectListener connectListener) {
        this.connectOptions2 = connectOptions;
        this.connectListener2 = connectListener;
        // Registration comes before the connect request so that connection-state reports for this
        // attempt reach deviceCallback. The returned id is later used for the address filter and
        // for unregistering on disconnect or failure.
        this.callbackId = iHealthDevicesManager.getInstance().registerClientCallback(deviceCallback);
        // onStart2 and then onConnecting, which sets connectState to 1, are reported to
        // connectListener2 before the request is sent.
        onStart2(device2.getId());
        onConnecting(device2.getId());
        // The manager is given the MAC with colons removed, the same form formatMac produces,
        // together with the model string from DeviceInfoUtils.
        iHealthDevicesManager.getInstance().connectDevice("", device2.getId().replace(":", ""), DeviceInfoUtils.getModel(device2).toString());
    }

    @Override
    public void notifyDeviceDisconnected(Device device) {
        // Requires setLifecycleListener to have been called; onDisconnected2 calls this only for
        // disconnects flagged as active.
        statusListener.onDeviceDisconnected(device);
    }

    @Override
    public void autoConnect(Device device, BleConnectOptions options) {
        // options must be non-null. onDeviceReady2 passes connectOptions2, so connectDevice2 must
        // have stored options first, and statusListener is needed only when auto-connect is on.
        if (options.isAutoConnect()) {
            statusListener.onAutoConnect(device);
        }
    }

    /**
     * Removes every colon, producing the key form the manager uses for a device; for example
     * "0A:1B" becomes "0A1B".
     */
    private String formatMac(String macAddress) {
        return macAddress.replace(":", "");
    }

    private void initControl(String address) {
        // Adds this device's colon-free address as a filter for callbackId, then fetches the
        // control object for that address. control stays null until this runs, and every command
        // method dereferences it, so commands need a connected device.
        iHealthDevicesManager.getInstance().addCallbackFilterForAddress(callbackId, formatMac(device2.getId()));
        control = iHealthDevicesManager.getInstance().getBp5sControl(formatMac(device2.getId()));
        //设置mmHg单位
        setMmHgUnit();
    }

    /**
     * Returns the parked callback and empties the slot in one step; it returns null when no
     * command is pending.
     */
    private Callback takePendingCallback() {
        Callback callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }

    private void setMmHgUnit() {
        // Any outcome of setUnit (complete, error or cancel) moves on to checkOfflineMode, so a
        // failed unit change does not keep the device from becoming ready.
        setUnit(device2, BP5SManager.UnitName.mmHg, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Map<String, Object> data) {
                checkOfflineMode();
            }

            @Override
            public void onError(int code, String msg) {
                checkOfflineMode();
            }

            @Override
            public void onCancel() {
                checkOfflineMode();
            }
        });
    }

    private void checkOfflineMode() {
        // If the device reports offline measuring already on, it becomes ready at once. Otherwise
        // offline mode is enabled first; this also happens when the read fails or is refused as
        // busy, or when the flag is missing or not a boolean, since the cast then throws.
        readDeviceInfo(device2, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                try {
                    boolean offlineMeasureFlag = (boolean) data.get("offlineMeasureFlag");
                    if (offlineMeasureFlag) {
                        onDeviceReady2(connectListener2);
                    } else {
                        enableOfflineDetector();
                    }
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, LogCommon.getPrefix(device2) + ", " + e.getMessage());
                    enableOfflineDetector();
                }
            }

            @Override
            public void onError(int code, String msg) {
                enableOfflineDetector();
            }
        });
    }

    private void enableOfflineDetector() {
        // The result of enabling offline mode is not checked: both success and error report the
        // device ready.
        setOfflineDetector(device2, true, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                onDeviceReady2(connectListener2);
            }

            @Override
            public void onError(int code, String msg) {
                onDeviceReady2(connectListener2);
            }
        });
    }

    @Override
    public void onConnected2(String address) {
        // connectState becomes 2 before onConnected, so isConnected is already true inside the
        // listener. initControl then starts the setup chain that ends in onDeviceReady2.
        connectState = 2;
        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onConnected(" + address + ")");
        if (connectListener2 != null) {
            connectListener2.onConnected(Bp5sDeviceMaster.this.device2);
        }
        //初始化control
        initControl(address);
    }

    @Override
    public void onDeviceReady2(BluetoothConnectListener connectListener) {
        // autoConnect may notify statusListener before ready2 is set and before onDeviceReady.
        // Every caller in this class passes connectListener2 as the listener.
        autoConnect(device2, connectOptions2);

        ready2 = true;

        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDeviceReady()");
        if (connectListener != null) {
            connectListener.onDeviceReady(device2);
        }
    }

    @Override
    public void onDisconnected2(String address, boolean isActive) {
        // Once connectState is 0, repeated disconnect reports do nothing, for example after
        // onError2 or after an earlier disconnect.
        if (connectState == 0) {
            return;
        }
        connectState = 0;

        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDisconnected(mac = " + address + ", isForce = " + isActive + ")");

        if (isActive) {
            notifyDeviceDisconnected(device2);
        }
        // release() runs before the listener's onDisconnected, so by then the data listeners are
        // cleared and the device is gone from the registry.
        release();
        if (connectListener2 != null) {
            connectListener2.onDisconnected(Bp5sDeviceMaster.this.device2, isActive);
        }
    }

    @Override
    public void release() {
        // ready2 becomes false here and is set true only in onDeviceReady2, so isReady spans
        // exactly that window.
        ready2 = false;
        connectState = 3;
        commandDispatcher.stop();
        deviceFactory.removeDevice(device2);
        if (session != null) {
            session.destroy();
            session = null;
        }
        clearDataListener();
        clearSampleDataListener();
        commandDispatcher.release();
        // The isRegistered check skips unregistering when this master is no longer registered on
        // the default bus.
        if (EventBusHelper.getDefault().isRegistered(this))
            EventBusHelper.unregister(this);
    }

    @Override
    public int getBondState() {
        return connectState;
    }

    @Override
    public void clearDataListener() {
        dataListener = null;
    }

    @Override
    public void clearSampleDataListener() {
        sampleDataReceiveListener = null;
    }

    @Override
    public boolean isPaired() {
        // State 2 is connected and state 1 is connecting.
        return getBondState() == 2;
    }

    @Override
    public boolean isConnected() {
        return getBondState() == 2;
    }

    @Override
    public boolean isReady() {
        return ready2;
    }

    @Override
    public void onServiceReady2(String address) {
        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onServiceReady()");
        if (connectListener2 != null) {
            connectListener2.onServiceReady(device2);
        }
    }

    @Override
    public void onDisConnecting2(String address, boolean isActive) {
        // Marks disconnecting (3) before notifying the listener.
        connectState = 3;
        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDisConnecting()");
        if (connectListener2 != null) {
            connectListener2.onDisConnecting(device2, isActive);
        }
    }

    @Override
    public void onTryRescanning(String address) {
        if (connectListener2 != null) {
            connectListener2.onTryRescanning(device2);
        }
    }

    @Override
    public void onTryReconnect(String address) {
        if (connectListener2 != null) {
            connectListener2.onTryReconnect(device2);
        }
    }

    @Override
    public void onRetryConnect(String address, int tryTimes, int interval, long delayMs) {
        if (connectListener2 != null) {
            connectListener2.onRetryConnect(device2, tryTimes, interval, delayMs);
        }
    }

    @Override
    public void onStart2(String address) {
        if (connectListener2 != null) {
            connectListener2.onStart(device2);
        }
    }

    @Override
    public void onConnecting(String address) {
        connectState = 1;
        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onDisconnecting(" + address + ")");
        if (connectListener2 != null) {
            connectListener2.onConnecting(device2);
        }
    }

    @Override
    public void onError2(String address, int code, String message) {
        // connectState is set to 0 before release(), and the listener's onError comes last, after
        // cleanup.
        connectState = 0;
        LogUtils.i(LogCommon.getPrefix(device2) + ", BluetoothConnectListener#onError(code = " + code + ", msg = " + message + ")");
        release();
        if (connectListener2 != null) {
            connectListener2.onError(device2, code, message);
        }
    }

    @Override
    public void setDataListener(DataReceiveListener dataListener) {
        // Takes effect on the next event, because dataForwarder reads this field per call.
        this.dataListener = dataListener;
    }

    @Override
    public void setLifecycleListener(ConnectionCallbacks lifecycleListener) {
        this.statusListener = lifecycleListener;
    }

    @Override
    public void setSampleDataListener(SampleDataReceiveListener sampleDataReceiveListener) {
        this.sampleDataReceiveListener = sampleDataReceiveListener;
    }

    @Override
    public void startMonitoring() {
        if (device2 != null && StringUtils.isNotBlank(device2.getId())) {
            forceDisconnect = true;
            connectState = 3;
            control.disconnect();
        }
    }

    @Override
    public void deleteAllHistoryData(Device device, Callback callback) {
        // A busy call still receives onStart before the error, so callers always see a start
        // first; the running command keeps the slot.
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // Completed by the "action_delete_all_memory_success" notification.
        control.deleteMemoryData();
    }

    @Override
    public void getOfflineDataNum(Device device, Callback callback) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // Answered by the "offlinenum" notification, with the count under "offlineNum".
        control.getOfflineDataNum();
    }

    @Override
    public void readDeviceBattery(Device device, Callback callback) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // Answered by "battery_bp" with battery and batteryStatus in the map.
        control.getBattery();
    }

    @Override
    public void readDeviceInfo(Device device, Callback callback) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // Answered by "function_info_bp"; checkOfflineMode relies on this call during connection
        // setup.
        control.getFunctionInfo();
    }

    @Override
    public void setOfflineDetector(Device device, boolean enable, Callback callback) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // Enabling sends mode 1 and disabling sends mode 0.
        control.setMode(enable ? 1 : 0);
    }

    @Override
    public void setUnit(Device device, BP5SManager.UnitName unitName, Callback callback) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // 0 为 mmHg，1 为 kPa
        int unit = unitName.ordinal() == BP5SManager.UnitName.mmHg.ordinal() ? 0 : 1;
        control.setUnitDisplay(unit);
    }

    @Override
    public void startMeasure(Device device, Callback callback) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        pendingCallback = callback;
        pendingCallback.onStart();
        // 与蓝牙设备写入数据，开始测量
        control.startMeasure();
    }

    @Override
    public void stopMeasure(Device device, Callback callback) {
        // Unlike the other commands, there is no busy check. Any pending callback, such as a
        // running startMeasure, is overwritten, so later measurement notifications and the
        // "interrupted_bp" reply go to this callback.
        pendingCallback = callback;
        pendingCallback.onStart();
        control.interruptMeasure();
    }

    @Override
    public void readHistory(Device device, Callback callback, boolean deleteAfterRead) {
        if (pendingCallback != null) {
            // 如果有命令正在运行，则直接返回结果
            callback.onStart();
            callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code,
                    ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
            return;
        }
        // onStart goes straight to the caller's callback because the slot holds an
        // OfflineNumCallback wrapper. The chain then runs from "offlinenum" to OfflineNumCallback,
        // then getOfflineData, then HistoryPageCallback for each page.
        callback.onStart();
        pendingCallback = new OfflineNumCallback(this, callback, deleteAfterRead);
        control.getOfflineDataNum();
    }

    @Override
    public void cancelConnect() {
        if (device2 != null && StringUtils.isNotBlank(device2.getId())) {
            // forceDisconnect is not set, so the resulting disconnect reaches onDisconnected2 with
            // isActive false.
            connectState = 3;
            // control is still null while the connection is in progress.
            if (control != null) {
                control.disconnect();
            }
        }
    }

    /**
     * Every registered master receives this event, but only the one whose device2 equals
     * event.device applies the profile.
     */
    public static void postProfileEvent(Device device, Profile profile) {
        ProfileEvent event = new ProfileEvent();
        event.device = device;
        event.profile = profile;
        EventBusHelper.getDefault().post(event);
    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent2 event) {
        int state = event.state;
    }

    @Subscribe
    public void onInitProfileEvent(Bp5sDeviceMaster.ProfileEvent event) {
        // The profile is stored even when no session exists yet, and it is forwarded only when one
        // does.
        if (device2.equals(event.device)) {
            profile2 = event.profile;
            if (session != null) {
                session.setProfile(profile2);
            }
        }
    }

    @Subscribe
    public void onRawBytesEvent(Bp5sDeviceMaster.RawBytesEvent bytesEvent) {
        // requireNonNull throws NullPointerException when the event has no device or no rawBytes.
        // An empty list is logged and dropped, and the chunks are dispatched in list order on the
        // posting thread.
        if (device2.equals(Objects.requireNonNull(bytesEvent.device))) {
            if ((Objects.requireNonNull(bytesEvent.rawBytes)).size() == 0) {
                LogUtils.e("error bytesEvent data !!!");
                return;
            }
            for (byte[] data : bytesEvent.rawBytes) {
                dispatchBytes(data);
            }
        }
    }

    @Override
    public void onChanged(BleCharacteristicEvent event) {
        // Unlike onRawBytesEvent, this queues the dispatch on taskQueue, so the bytes are handled
        // on the queue's scheduler instead of the calling thread.
        taskQueue.onNext(new Runnable() {
            @Override
            public void run() {
                dispatchBytes(event.data);
            }
        });

    }

    public static class GattDataEvent {
        public BluetoothDevice device;
        public BluetoothGattCharacteristic characteristic;
        public byte[] data;
    }

    /**
     * Consumed by onRawBytesEvent; both fields must be non-null.
     */
    public static class RawBytesEvent {
        public Device device;
        public List<byte[]> rawBytes;
    }

    /**
     * Built and posted by postProfileEvent and applied by onInitProfileEvent.
     */
    public static class ProfileEvent {
        public com.brirotro.sdk.model.Device device;
        public Profile profile;
    }

}
