/*
 * An immutable holder for one int reading. For a reading of 98, toString prints
 * OxygenData{value=98}.
 */
package unnamed;

/** One SpO2 reading of the V19 watch (percent; 0 = no reading yet), as MonitorConnectActivity reads it. */
public class OxygenData {
    public final int value;

    public OxygenData(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "OxygenData{value=" + value + '}';
    }
}
