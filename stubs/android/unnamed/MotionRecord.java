/*
 * Stand-in for the ZH bracelet SDK's motion record (com.zjw.zhbraceletsdk), renamed into unnamed in
 * this code: one day's steps, with the distance (km) and calories (kcal) worked out from them.
 */
package unnamed;

import java.util.List;

public class MotionRecord {
    private final String date;
    private final int stepCount;
    private final float distance;
    private final float calories;
    private final List<Integer> data;

    public MotionRecord(String date, int stepCount, float distance, float calories, List<Integer> data) {
        this.date = date;
        this.stepCount = stepCount;
        this.distance = distance;
        this.calories = calories;
        this.data = data;
    }

    /** The day, yyyy-MM-dd. */
    public String getDate() {
        return date;
    }

    public int getStepCount() {
        return stepCount;
    }

    /** Kilometres. */
    public float getDistance() {
        return distance;
    }

    /** Kilocalories. */
    public float getCalories() {
        return calories;
    }

    /** Steps per period of the day, in order. */
    public List<Integer> getData() {
        return data;
    }
}
