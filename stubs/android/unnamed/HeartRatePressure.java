/*
 * Stand-in for the ZH bracelet SDK's heart-rate and blood-pressure reading (com.zjw.zhbraceletsdk),
 * renamed into unnamed in this code: one measurement (bpm, mmHg).
 */
package unnamed;

public class HeartRatePressure {
    private final int heartRate;
    private final int systolicPressure;
    private final int diastolicPressure;

    public HeartRatePressure(int heartRate, int systolicPressure, int diastolicPressure) {
        this.heartRate = heartRate;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public int getSystolic() {
        return systolicPressure;
    }

    public int getDiastolic() {
        return diastolicPressure;
    }
}
