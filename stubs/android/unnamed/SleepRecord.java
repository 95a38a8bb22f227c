/*
 * Stand-in for the ZH bracelet SDK's sleep record (com.zjw.zhbraceletsdk), renamed into unnamed in
 * this code: one night's sleep, in minutes.
 */
package unnamed;

import java.util.List;

public class SleepRecord {
    private final String date;
    private final int totalSleep;
    private final int deepSleep;
    private final int lightSleep;
    private final int dayNight;
    private final int wakeUpTimes;
    private final int totalTime;
    private final List<Integer> data;

    public SleepRecord(String date, int totalSleep, int deepSleep, int lightSleep, int dayNight,
                       int wakeUpTimes, int totalTime, List<Integer> data) {
        this.date = date;
        this.totalSleep = totalSleep;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.dayNight = dayNight;
        this.wakeUpTimes = wakeUpTimes;
        this.totalTime = totalTime;
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public int getTotalSleep() {
        return totalSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDayNight() {
        return dayNight;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }

    public int getTotalTime() {
        return totalTime;
    }

    /** Sleep state per period of the night, in order. */
    public List<Integer> getData() {
        return data;
    }
}
