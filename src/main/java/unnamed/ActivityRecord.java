/*
 * Mutable holder for one activity reading: steps, distance, heart rate, sleep minutes and
 * calories, plus a long timestamp, a Date and a nullable Long row id, with plain getters and
 * setters and no validation.
 */
package unnamed;

import java.util.Date;

public class ActivityRecord {
    /**
     * Boxed, so unlike the other numeric fields it can be null; the no-arg constructor leaves it
     * null.
     */
    public Long rowId;
    public long timestamp;
    public int sleepMinutes,steps,distance,calories,heartRate;
    /**
     * Kept apart from timestamp; nothing here keeps the two in step.
     */
    public Date date;

    /**
     * Leaves every int and the timestamp at 0, and rowId and date at null.
     */
    public ActivityRecord() {
    }

    /**
     * Parameter order differs from the field order: steps, distance, heartRate, sleepMinutes,
     * calories.
     */
    public ActivityRecord(Long rowId, long timestamp, int steps, int distance, int heartRate, int sleepMinutes, int calories, Date date) {
        this.rowId = rowId;
        this.timestamp = timestamp;
        this.steps = steps;
        this.distance = distance;
        this.heartRate = heartRate;
        this.sleepMinutes = sleepMinutes;
        this.calories = calories;
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public int getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }
}
