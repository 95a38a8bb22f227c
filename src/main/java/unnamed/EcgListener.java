/*
 * Callbacks for a 24-hour recording read from the device: its lengths, record, data progress and
 * stop.
 */
package unnamed;

/** What EcgManager tells about a 24-hour recording read from the device. */
public interface EcgListener {
    void configure(int noEcgLength, int ecgLength);

    void onRecordChanged(Listener record);

    void onDataReady(String deviceId, int percent, int size, int received);

    void onStopped();

    void onProgress(int progress);
}
