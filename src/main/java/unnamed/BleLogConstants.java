/*
 * Declares only public static final String constants and no behaviour. One group holds Chinese
 * text labels for fault categories, success and failure, connection modes, and protocol and
 * connection-failure causes. The other holds lowercase snake_case keys and event names for phone,
 * device, connection, sync and DFU fields, plus the uppercase LOG_EVENT. Some constants share one
 * value, so code that compares the strings cannot tell those constants apart.
 */
package unnamed;

public class BleLogConstants {
    // 异常类型
    public static final String syncFailed = "同步失败";
    /**
     * From here through other, the values are Chinese text labels for fault categories rather than
     * snake_case keys, and other is the catch-all entry of that group.
     */
    public static final String motionDataError = "运动数据错误";
    public static final String sleepDataError = "睡眠数据错误";
    public static final String heartRateDataError = "心率数据错误";
    public static final String sportModeError = "运动模式异常";
    public static final String alarmReminderError = "闹钟提醒异常";
    public static final String wristWakeError = "抬腕亮屏异常";
    public static final String callReminderError = "来电提醒异常";
    public static final String notificationReminderError = "通知提醒异常";
    public static final String smsReminderError = "短信提醒异常";
    public static final String cannotCharge = "不能充电";
    public static final String cannotPowerOn = "不能开机";
    public static final String batteryDrainFast = "耗电过快";
    public static final String swipeNoResponse = "滑屏没有反应";
    public static final String buttonNoResponse = "按键没有反应";
    public static final String vibratorNoResponse = "振动器没有反应";
    public static final String other = "其他";

    /**
     * These three values are identical to syncConfigEvent, syncHealthEvent and syncActivityEvent
     * further down, so a comparison by value matches either constant of each pair.
     */
    public static final String syncConfig = "sync_config";
    public static final String syncHealth = "sync_health";
    public static final String syncActivity = "sync_activity";

    /**
     * Key values are lowercase snake_case, so renaming a value changes the key itself and not only
     * the Java identifier.
     */
    public static final String protocolStatus = "protocol_status";
    public static final String protocolCause = "protocol_cause";
    public static final String duration = "duration";
    //    连接时间
    public static final String connectTime = "connect_time";
    public static final String connectTimeSection = "connect_time_section";
    public static final String connectType = "connect_type";
    public static final String extra = "extra";

    public static final String dfuTime = "dfu_time";
    public static final String deviceUniqueId = "device_unique_id";
    public static final String completeState = "complete_state";
    //    正在进行
    public static final String stateDoing = "doing";
    //    完成
    public static final String stateComplete = "complete";

    public static final String feedbackType = "feedback_type";
    public static final String feedbackExtra = "feedback_extra";
    public static final String feedback = "feedback";


    // 操作状态
    //    成功
    public static final String success = "成功";
    //    失败
    public static final String failure = "失败";
    //    系统自动连接
    public static final String systemAutoConnect = "系统自动连接";
    //    用户手动连接
    public static final String userManualConnect = "用户手动连接";


    // 协议方式
//    发现服务失败
    public static final String serviceDiscoveryFailed = "发现服务失败";
    //    开启Normal通知失败
    public static final String enableNotifyFailedNormal = "开启通知失败-normal";
    //    开启Health通知失败
    public static final String enableNotifyFailedHealth = "开启通知失败-health";


    // 通用数据
    public static final String logEvent = "LOG_EVENT";
    /**
     * phone_ keys describe the handset and device_ keys the paired device, alongside app_name and
     * sdk_version.
     */
    public static final String phoneType = "phone_type";
    public static final String phoneVersion = "phone_version";
    public static final String phoneName = "phone_name";
    public static final String phoneTimeZone = "phone_time_zone";
    public static final String deviceMacAddress = "device_mac_address";
    public static final String deviceId = "device_id";
    public static final String deviceVersion = "device_version";
    public static final String deviceName = "device_name";
    public static final String appName = "app_name";
    public static final String sdkVersion = "sdk_version";


    /**
     * The constants from init down to dfuErrorOccurred are lowercase event names, and three of
     * them repeat the sync_ values declared earlier.
     */
    public static final String logType = "log_type";
    public static final String init = "init";
    public static final String connectAction = "connect_action";
    public static final String connectFailedCause = "connect_failed_cause";
    public static final String connectBreak = "break";
    public static final String onlineTime = "online_time";
    //    连接成功一个周期内的时长
    public static final String onePeriodConnectSuccess = "one_period_time_connect_success";
    public static final String bind = "bind";
    public static final String unbind = "unbind";
    public static final String syncConfigEvent = "sync_config";
    public static final String syncHealthEvent = "sync_health";
    public static final String syncActivityEvent = "sync_activity";
    public static final String dfuAction = "dfu";
//    升级进度百分比
    public static final String dfuCompletePercent = "dfu_complete_percent";
//    错误信息
public static final String dfuErrorOccurred = "dfu_error_occurred";










    /**
     * Connection-failure causes go back to Chinese text values, like the protocol causes above,
     * rather than snake_case keys.
     */
    public static final String gattError = "GATT错误";
    public static final String reconnectLimitReached = "重连次数达到极限值,放弃连接";
    public static final String boundDeviceNotFound = "未扫描到已绑定的设备";
    public static final String connectFailed = "连接失败";

}
