// Stands in for the watch SDK's CapabilityChecker (bundled with the app as unnamed.*): which functions
// the connected watch has, from the function bytes of its password answer (DeviceConfig).
package unnamed;

import android.content.Context;

public class CapabilityChecker {
    public static final int BP = 0;
    public static final int DRINK = 1;
    public static final int LONG_SEAT = 2;
    public static final int HEART_WARNING = 3;
    public static final int HEART_READ = 4;
    public static final int WOMEN = 5;
    public static final int SCREEN_STYLE = 6;
    public static final int BREATH = 7;
    public static final int FATIGUE = 8;
    public static final int SPORT_MODEL = 9;
    public static final int MULTI_SPORT = 10;
    public static final int COUNT_DOWN = 11;
    public static final int NIGHT_TURN_TIME = 12;
    public static final int SCREEN_LIGHT = 13;
    public static final int SCREEN_LIGHT_TIME = 14;
    public static final int CHECK_WEAR = 15;
    public static final int TAKE_PHOTO = 16;
    public static final int ANTI_LOST = 17;
    public static final int LOW_POWER = 18;
    public static final int MULTI_ALARM = 19;
    public static final int BP_CALIBRATION = 20;
    public static final int BREATH_REMIND = 21;
    public static final int ECG = 22;
    public static final int ECG_EXTENDED = 23;
    public static final int HRV = 24;
    public static final int ALL_SPO2H_DATA = 25;
    public static final int SPORT_MODEL_STEP = 26;
    public static final int KEEP_CONNECTION = 27;
    /** Device number of the S22 watch, the only one with the custom protocol. */
    public static final int S22_DEVICE_NUMBER = 22;

    public final DeviceConfig config;
    public final Context context;

    public CapabilityChecker(DeviceConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public boolean has(int function) {
        return config.getFunction(function) != 0;
    }

    public boolean isS22() {
        return config.getDeviceNumber() == S22_DEVICE_NUMBER;
    }

    public boolean isSupportBp() {
        return has(BP);
    }

    public boolean isSupportDrink() {
        return has(DRINK);
    }

    public boolean isSupportLongSeat() {
        return has(LONG_SEAT);
    }

    public boolean isSupportHeartWarning() {
        return has(HEART_WARNING);
    }

    public boolean isSupportHeartRead() {
        return has(HEART_READ);
    }

    public boolean isSupportWomen() {
        return has(WOMEN);
    }

    public boolean isSupportScreenStyle() {
        return has(SCREEN_STYLE);
    }

    public boolean isSupportBreath() {
        return has(BREATH);
    }

    public boolean isSupportFatigue() {
        return has(FATIGUE);
    }

    public boolean isSupportSportModel() {
        return has(SPORT_MODEL);
    }

    public boolean isSupportMultiSport() {
        return has(MULTI_SPORT);
    }

    public boolean isSupportCountDown() {
        return has(COUNT_DOWN);
    }

    public boolean isSupportNightTurnTime() {
        return has(NIGHT_TURN_TIME);
    }

    public boolean isSupportScreenLight() {
        return has(SCREEN_LIGHT);
    }

    public boolean isSupportScreenLightTime() {
        return has(SCREEN_LIGHT_TIME);
    }

    public boolean isSupportCheckWear() {
        return has(CHECK_WEAR);
    }

    public boolean isSupportTakePhoto() {
        return has(TAKE_PHOTO);
    }

    public boolean isSupportAntiLost() {
        return has(ANTI_LOST);
    }

    public boolean isSupportLowPower() {
        return has(LOW_POWER);
    }

    public boolean isSupportMultiAlarm() {
        return has(MULTI_ALARM);
    }

    public boolean isSupportBpCalibration() {
        return has(BP_CALIBRATION);
    }

    public boolean isSupportBreathRemind() {
        return has(BREATH_REMIND);
    }

    public boolean isSupportEcg() {
        return has(ECG);
    }

    public boolean isEcgExtended() {
        return has(ECG_EXTENDED);
    }

    public boolean isSupportHrv() {
        return has(HRV);
    }

    public boolean isReturnAllSpo2hData() {
        return has(ALL_SPO2H_DATA);
    }

    public boolean isKeepConnection() {
        return has(KEEP_CONNECTION);
    }
}
