/*
 * Stand-in for the ZH bracelet SDK's data listener (com.zjw.zhbraceletsdk), renamed into unnamed in
 * this code: the records the bracelet sends after a sync, each handed over once it is read.
 */
package unnamed;

public interface DataListener {
    void onResponseMotionInfo(MotionRecord motionInfo);

    void onResponseSleepInfo(SleepRecord sleepInfo);

    void onResponseDeviceInfo(DeviceInfo2 deviceInfo);

    void onResponseHeartInfo(HeartRatePressure heartInfo);

    void onResponseWoHeartInfo(SleepSummary woHeartInfo);

    void onResponsePhoto();

    void onResponseCloseCall();

    void onResponseFindPhone();

    void onResponseComplete();
}
