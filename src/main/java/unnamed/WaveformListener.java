/*
 * Turns raw channel packets into int samples by dropping the first byte and reading each remaining
 * byte as a value from 0 to 255.
 */
package unnamed;

/**
 * The watch SDK's ISpo2hChannelListener under the app's name: each SpO2 waveform packet (first byte
 * 0x02) handed on as its samples, one unsigned byte each after the header.
 */
public interface WaveformListener extends ISpo2hChannelListener {
    void onWaveform(int[] values);

    @Override
    default void onChannelData(byte[] data) {
        // Math.max keeps a zero-byte packet from giving a negative array size, so packets of zero
        // or one byte yield an empty array. For example, the bytes 02 FF 10 give {255, 16}.
        int[] values = new int[Math.max(0, data.length - 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = data[i + 1] & 0xff;
        }
        onWaveform(values);
    }
}
