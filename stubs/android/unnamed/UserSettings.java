/*
 * Stand-in for the ZH bracelet SDK's UserSettings (com.zjw.zhbraceletsdk), renamed into unnamed in this
 * code: the user's height (cm), weight (kg) and age, with the resting heart rate and the
 * systolic and diastolic limits the bracelet measures against.
 */
package unnamed;

public class UserSettings {
    private final int height;
    private final int weight;
    private final int age;
    private final int heartRateBase;
    private final int systolicLimit;
    private final int diastolicLimit;

    public UserSettings(int height, int weight, int age, int heartRateBase, int systolicLimit, int diastolicLimit) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.heartRateBase = heartRateBase;
        this.systolicLimit = systolicLimit;
        this.diastolicLimit = diastolicLimit;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getAge() {
        return age;
    }

    public int getHeartRateBase() {
        return heartRateBase;
    }

    public int getSystolicLimit() {
        return systolicLimit;
    }

    public int getDiastolicLimit() {
        return diastolicLimit;
    }
}
