/*
 * Keeps a sliding window of the three most recent SampleData readings and, once three are held,
 * builds accelerometer and ECG arrays from them for BrirotroLibrary.detectActivity. Each call to
 * addSampleAndDetect appends one sample, drops the oldest beyond three, and reruns detection on
 * the whole window. clear empties the window, so the next two calls return false.
 */
package unnamed;

import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;

public class ActivityDetector {
    public ArrayList<SampleData> samples = new ArrayList<>();

    /**
     * Picks at most five evenly spaced values from the start. For length 12, samplesNeeded is 5
     * and step is 2, giving indices 0, 2, 4, 6 and 8. An empty source makes the divisor zero and
     * throws ArithmeticException.
     */
    private float[] downsample(float[] source) {
        final int maxSamples = 5;
        int samplesNeeded = Math.min(maxSamples, source.length);
        int step = source.length / samplesNeeded;

        float[] result = new float[samplesNeeded];
        for (int i = 0; i < samplesNeeded; i++)
            result[i] = source[i * step];

        return result;
    }

    public void clear() {
        samples.clear();
    }

    public boolean addSampleAndDetect(SampleData sample) {
        samples.add(sample);

        if (samples.size() < 3) {
            return false;
        }

        if (samples.size() > 3) {
            while (samples.size() > 3) {
                samples.remove(0);
            }
        }

        float[] accX = new float[0];
        float[] accY = new float[0];
        float[] accZ = new float[0];
        short[] ecg = new short[0];

        // The newest sample's accAccuracy divides every axis value of all three samples, and a
        // null value throws NullPointerException on unboxing.
        Integer sf = (Integer) sample.getData("accAccuracy");
        for (int si = 0; si < samples.size(); si++) {
            Motion[] accs = (Motion[]) samples.get(si).getData("acc");
            int[] ecgs = (int[]) samples.get(si).getData("ecg");

            float[] x = new float[accs.length];
            float[] y = new float[accs.length];
            float[] z = new float[accs.length];
            for (int i = 0; i < accs.length; i++) {
                x[i] = accs[i].getX() / sf.floatValue();
                y[i] = accs[i].getY() / sf.floatValue();
                z[i] = accs[i].getZ() / sf.floatValue();
            }

            accX = ByteArrayUtils.concatFloats(accX, downsample(x));
            accY = ByteArrayUtils.concatFloats(accY, downsample(y));
            accZ = ByteArrayUtils.concatFloats(accZ, downsample(z));

            short[] sets = new short[ecgs.length];
            for (int i = 0; i < ecgs.length; i++) {
                // The cast keeps only the low 16 bits, so ECG values outside the short range wrap
                // around.
                sets[i] = (short) ecgs[i];
            }
            ecg = ByteArrayUtils.concatShorts(ecg, sets);
        }

        boolean result = BrirotroLibrary.detectActivity(accX, accY, accZ, ecg);
        return result;
    }
}
