/*
 * Sends what BleProtocol reads to every data listener. Each static method walks the given list in
 * order and calls one DataListener method per entry. The list must not be null; an empty list does
 * nothing, and an exception from one listener stops delivery to the ones after it.
 */
package unnamed;

import java.util.List;

/**
 * Hands what BleProtocol reads from the bracelet to each of its data listeners.
 */
public final class ResultDispatcher {

    public static void dispatchMotion(List<DataListener> listeners, MotionRecord record) {
        for (DataListener listener : listeners) listener.onResponseMotionInfo(record);
    }

    public static void dispatchSleep(List<DataListener> listeners, SleepRecord record) {
        for (DataListener listener : listeners) listener.onResponseSleepInfo(record);
    }

    public static void dispatchDeviceInfo(List<DataListener> listeners, DeviceInfo2 info) {
        for (DataListener listener : listeners) listener.onResponseDeviceInfo(info);
    }

    public static void dispatchHeartRate(List<DataListener> listeners, HeartRatePressure pressure) {
        for (DataListener listener : listeners) listener.onResponseHeartInfo(pressure);
    }

    public static void dispatchSleepSummary(List<DataListener> listeners, SleepSummary summary) {
        // The summary is delivered through onResponseWoHeartInfo.
        for (DataListener listener : listeners) listener.onResponseWoHeartInfo(summary);
    }

    public static void dispatchPhoto(List<DataListener> listeners) {
        for (DataListener listener : listeners) listener.onResponsePhoto();
    }

    public static void dispatchCallRejected(List<DataListener> listeners) {
        // A rejected call is reported to each listener as onResponseCloseCall.
        for (DataListener listener : listeners) listener.onResponseCloseCall();
    }

    public static void dispatchFindPhone(List<DataListener> listeners) {
        for (DataListener listener : listeners) listener.onResponseFindPhone();
    }

    public static void dispatchComplete(List<DataListener> listeners) {
        for (DataListener listener : listeners) listener.onResponseComplete();
    }
}
