/*
 * Turns each ECG sample packet into timed points and adds them to the live view. Drawing happens
 * only after setRealTimeEnabled(true), and only while the data type is still 1. release() switches
 * drawing off, clears the view and drops it, after which appendData does nothing.
 */
package unnamed;

import android.content.Context;

import com.brirotro.sdk.demo.base.widget.RTSEcgView;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the ECG of a patch's samples into the live ECG view. Data type 1 is ECG. Each sample
 * carries one packet ("ecg" int values in microvolts, "time" in ms); its points are spread evenly
 * over the second the packet covers. While real-time drawing is off, samples are ignored.
 */
public class EcgChartDrawer {

    public static final int TYPE_ECG = 1;

    private final Context context;
    private final Device device;
    private RTSEcgView ecgView;
    private int dataType = TYPE_ECG;
    private boolean realTimeEnabled;

    public EcgChartDrawer(Context context, Device device, RTSEcgView ecgView) {
        this.context = context;
        this.device = device;
        this.ecgView = ecgView;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRealTimeEnabled(boolean enabled) {
        this.realTimeEnabled = enabled;
    }

    public void appendData(SampleData sampleData) {
        if (!realTimeEnabled || ecgView == null || sampleData == null || dataType != TYPE_ECG) {
            return;
        }
        // A packet whose "ecg" entry is missing or is not an int array is skipped.
        Object values = sampleData.getData("ecg");
        if (!(values instanceof int[])) {
            return;
        }
        int[] ecg = (int[]) values;
        if (ecg.length == 0) {
            return;
        }
        Object time = sampleData.getData("time");
        // Without a Long "time" entry, the points start at the current clock.
        long start = time instanceof Long ? (Long) time : System.currentTimeMillis();
        // Spreads the points over 1000 ms: 250 values give 4 ms steps. Above 1000 values the step
        // is held at 1 ms, so the points then span more than a second.
        long step = Math.max(1, 1000L / ecg.length);
        List<EcgPoint2> points = new ArrayList<>(ecg.length);
        for (int i = 0; i < ecg.length; i++) {
            // Dividing by 1000 turns microvolts into the millivolts EcgPoint2 holds; for example,
            // 1500 becomes 1.5.
            points.add(new EcgPoint2(ecg[i] / 1000f, start + i * step));
        }
        ecgView.addPoints(points);
    }

    public void release() {
        realTimeEnabled = false;
        if (ecgView != null) {
            ecgView.clearPoints();
        }
        ecgView = null;
    }
}
