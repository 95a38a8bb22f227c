/*
 * One ECG sample paired with the channel it came from; EcgDataSource keeps only one channel's
 * values.
 */
package unnamed;

/**
 * One ECG sample of one channel, as drawn by EcgSurfaceView.
 */
public class EcgPoint {
    public int channelId;
    public float value;

    public EcgPoint(int channelId, float value) {
        this.channelId = channelId;
        this.value = value;
    }
}
