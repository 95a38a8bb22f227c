/*
 * Stand-in for the ZH bracelet SDK's heart-rate setting (renamed into unnamed in this code): the
 * lower and upper alarm limits and the resting rate.
 */
package unnamed;

public class HeartRateConfig {
    public final int lowLimit;
    public final int highLimit;
    public final int resting;

    public HeartRateConfig(int lowLimit, int highLimit, int resting) {
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        this.resting = resting;
    }
}
