/*
 * Plain holder of four integer fields, with no behavior of its own.
 */
package unnamed;

public class HrBatteryEvent {
    public int value;
    public int level;
    public int heartRate;
    public int batteryLevel;
}
