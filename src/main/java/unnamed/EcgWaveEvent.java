/*
 * A plain holder for one frame's samples. The public map is read and written directly and stays
 * null until something assigns it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * One decoded ECG waveform frame: channel index (0..7) to its samples, in channel order.
 */
public class EcgWaveEvent {
    public Map<Integer, ArrayList<Float>> waves;
}
