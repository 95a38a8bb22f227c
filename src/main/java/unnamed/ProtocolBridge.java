/*
 * Exposes the native protocol library as static methods: each one forwards its arguments to the
 * object returned by Protocol.vvb() or ProtocolSetCmd.vva() and passes any int or boolean result
 * straight back. The calls cover logging, timer ticks, health, config, GPS and activity sync, JSON
 * writes, chunked data transfer, notice, call and alarm events, and mode. Only receiveBleData
 * inspects a result, and only sendSysEvt and writeEmptyJson fill in fixed arguments before
 * forwarding.
 */
package unnamed;

import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.ProtocolSetCmd;

public class ProtocolBridge {
    public static int protocolTimerHandler(int interval) {
        return Protocol.vvb().ProtocolLibTimerHandler(interval);
    }

    public static void setLogEnabled(boolean isDebug) {
        Protocol.vvb().ProtocolSetLogEnable(isDebug);
    }

    public static void enableLog(boolean isEnable, boolean isSaveFile, byte[] path) {
        Protocol.vvb().EnableLog(isEnable, isSaveFile, path);
    }

    public static int startHealthSync() {
        return Protocol.vvb().StartSyncHealthData();
    }

    public static int stopHealthSync() {
        return Protocol.vvb().StopSyncHealthData();
    }

    public static boolean isHealthSyncing() {
        return Protocol.vvb().isSyncHealthDataing();
    }

    public static int startConfigSync() {
        return Protocol.vvb().StartSyncConfigInfo();
    }

    public static int stopConfigSync() {
        return Protocol.vvb().StopSyncConfigInfo();
    }

    /**
     * Sends the JSON text "{}", converted by JsonUtil2.toBytes, as the payload for the given
     * command.
     */
    public static int writeEmptyJson(int cmd) {
        return Protocol.vvb().WriteJsonData(JsonUtil2.toBytes("{}"), cmd);
    }

    public static int writeJsonData(byte[] params, int cmd) {
        return Protocol.vvb().WriteJsonData(params, cmd);
    }

    public static boolean isConfigSyncing() {
        return Protocol.vvb().isSyncConfigInfoing();
    }

    public static void setPatch(int patch, boolean isOpen) {
        Protocol.vvb().SetPatch(patch, isOpen);
    }

    /**
     * Incoming BLE bytes go to the library; a result code that ProtocolError.fromCode does not map
     * to SUCCESS is only logged, and the caller gets no sign of the failure.
     */
    public static void receiveBleData(byte[] bleData) {
        int r = Protocol.vvb().ReceiveDatafromBle(bleData);
        if (ProtocolError.fromCode(r) != ProtocolError.SUCCESS) {
            LogTool.logError("", "[] failed, error = " + ProtocolError.fromCode(r));
        }
    }

    /**
     * The setTran, start, stop, complete, continue and isTranDataStarted methods each wrap one
     * tranData call; the order in which they are used is left to callers and not checked here.
     */
    public static int setTranPrn(int prn) {
        return Protocol.vvb().tranDataSetPRN(prn);
    }

    public static int setTranBuffer(byte[] buff, int len) {
        return Protocol.vvb().tranDataSetBuff(buff, len);
    }

    public static int startTranData() {
        return Protocol.vvb().tranDataStart();
    }

    public static int stopTranData() {
        return Protocol.vvb().tranDataStop();
    }

    public static int completeTranData() {
        return Protocol.vvb().tranDataSendComplete();
    }

    public static int continueTranData() {
        return Protocol.vvb().tranDataContinue();
    }

    public static boolean isTranDataStarted() {
        return Protocol.vvb().tranDataisStart();
    }

    public static void enableCallBack() {
        Protocol.vvb().callBackEnable();
    }

    public static void setNoticeEvt(int action, byte[] packageName, byte[] className, byte[] title) {
        ProtocolSetCmd.vva().ProtocolSetNoticeEvt(action, packageName, className, title);
    }

    public static void setCallEvt(byte[] packageName, byte[] className) {
        ProtocolSetCmd.vva().ProtocolSetCallEvt(packageName, className);
    }

    public static void stopCallEvt() {
        ProtocolSetCmd.vva().ProtocolStopCallEvt();
    }

    /**
     * Shorthand for sysEvtSet with value passed in the alarmId position and zero for both
     * alarmType and rfu, so sendSysEvt(5, 1) calls SysEvtSet(5, 1, 0, 0).
     */
    public static int sendSysEvt(int event, int value) {
        return ProtocolBridge.sysEvtSet(event, value, 0, 0);
    }

    public static int sysEvtSet(int event, int alarmId, int alarmType, int rfu) {
        return Protocol.vvb().SysEvtSet(event, alarmId, alarmType, rfu);
    }

    public static void cleanAlarm() {
        ProtocolSetCmd.vva().ProtooclCleanAlarm();
    }

    public static void endAlarm() {
        ProtocolSetCmd.vva().ProtocolSetAlarmEnd();
    }

    public static int startGpsSync() {
        return Protocol.vvb().startSyncGpsData();
    }

    public static int stopGpsSync() {
        return Protocol.vvb().stopSyncGpsData();
    }

    public static boolean getGpsSyncStatus() {
        return Protocol.vvb().getSyncGpsDataStatus();
    }

    public static int startActivitySync() {
        return Protocol.vvb().startSyncActivityData();
    }

    public static int stopActivitySync() {
        return Protocol.vvb().stopSyncActivityData();
    }

    public static boolean getActivitySyncStatus() {
        return Protocol.vvb().getSyncActivityDataStatus();
    }

    public static int setHealthOffset(int timestamp, int offset) {
        return Protocol.vvb().SetSyncHealthOffset(timestamp, offset);
    }

    /**
     * setMode takes an int flag rather than a boolean, and getMode returns the library's int value
     * unchanged.
     */
    public static void setMode(int isFactory) {
        Protocol.vvb().SetMode(isFactory);
    }

    public static int getMode() {
        return Protocol.vvb().GetMode();
    }
}
