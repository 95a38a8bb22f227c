/*
 * A point of the live ECG trace. EcgChartDrawer fills in voltage and timestamp, color starts
 * black, and y is left for the view.
 */
package unnamed;

import android.graphics.Color;

/**
 * One sample of an ECG trace as the SDK's ECG views draw it: its voltage in mV, the time it was
 * taken, the colour of the line to it, and the y the view worked out for it.
 */
public class EcgPoint2 {

    public float voltage;
    public long timestamp;
    public int color = Color.BLACK;
    public float y;

    public EcgPoint2() {
    }

    public EcgPoint2(float voltage, long timestamp) {
        this.voltage = voltage;
        this.timestamp = timestamp;
    }
}
