/*
 * Stand-in for the ZH bracelet SDK's day heart-rate summary (com.zjw.zhbraceletsdk), renamed into
 * unnamed in this code: heart rate while asleep and over the whole day (beats per minute).
 */
package unnamed;

import java.util.List;

public class SleepSummary {
    private final String date;
    private final int sleepMax;
    private final int sleepMin;
    private final int sleepAverage;
    private final int dayMax;
    private final int dayMin;
    private final int dayAverage;
    private final int latest;
    private final List<Integer> data;

    public SleepSummary(String date, int sleepMax, int sleepMin, int sleepAverage, int dayMax, int dayMin,
                        int dayAverage, int latest, List<Integer> data) {
        this.date = date;
        this.sleepMax = sleepMax;
        this.sleepMin = sleepMin;
        this.sleepAverage = sleepAverage;
        this.dayMax = dayMax;
        this.dayMin = dayMin;
        this.dayAverage = dayAverage;
        this.latest = latest;
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public int getSleepMax() {
        return sleepMax;
    }

    public int getSleepMin() {
        return sleepMin;
    }

    public int getSleepAverage() {
        return sleepAverage;
    }

    public int getDayMax() {
        return dayMax;
    }

    public int getDayMin() {
        return dayMin;
    }

    public int getDayAverage() {
        return dayAverage;
    }

    public int getLatest() {
        return latest;
    }

    /** Heart rate per period of the day, in order. */
    public List<Integer> getData() {
        return data;
    }
}
