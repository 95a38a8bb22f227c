// Stands in for the watch SDK's ISpo2hChannelListener (SpO2 waveform packets from the channel characteristic), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISpo2hChannelListener {
    void onChannelData(byte[] data);
}

