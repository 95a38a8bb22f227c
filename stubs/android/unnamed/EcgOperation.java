// Stands in for the watch SDK's EcgOperation (bundled with the app as unnamed.*): live ECG.
// Request: [1 listen | 2 detect, START/STOP, listenLight, extended]. Answers (ecg_data_app_detect_oprate):
// payload = ECG samples, 16-bit big-endian each when extended, else one byte each. Light packets from
// the channel characteristic are handed on the same way, after their type byte.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.Arrays;

public class EcgOperation extends BaseOperation {
    public IEcgDetectListener listener;
    public boolean extended;

    public EcgOperation() {
        super("ecg_data_app_detect_oprate");
    }

    private void send(BluetoothClient c, String mac, IRawWriteResponse r, int kind, byte onOff, boolean listenLight, IEcgDetectListener l, boolean extended) {
        this.listener = l;
        this.extended = extended;
        write(c, mac, r, (byte) kind, onOff, (byte) (listenLight ? 1 : 0), (byte) (extended ? 1 : 0));
    }

    public void startListen(BluetoothClient c, String mac, IRawWriteResponse r, boolean listenLight, IEcgDetectListener l, boolean extended) {
        send(c, mac, r, 1, START, listenLight, l, extended);
    }

    public void stopListen(BluetoothClient c, String mac, IRawWriteResponse r, boolean listenLight, IEcgDetectListener l, boolean extended) {
        send(c, mac, r, 1, STOP, listenLight, l, extended);
    }

    public void startDetect(BluetoothClient c, String mac, IRawWriteResponse r, boolean listenLight, IEcgDetectListener l, boolean extended) {
        send(c, mac, r, 2, START, listenLight, l, extended);
    }

    public void stopDetect(BluetoothClient c, String mac, IRawWriteResponse r, boolean listenLight, IEcgDetectListener l, boolean extended) {
        send(c, mac, r, 2, STOP, listenLight, l, extended);
    }

    public int[] samples(byte[] p) {
        if (!extended) return PacketUtils.toIntArray(p);
        int[] values = new int[p.length / 2];
        for (int i = 0; i < values.length; i++) values[i] = (short) PacketUtils.u16(p, i * 2);
        return values;
    }

    public void handleAppDetectData(byte[] frame) {
        if (listener != null) listener.onEcgData(samples(PacketUtils.payload(frame)));
    }

    public void handleEcgLightData(byte[] data) {
        if (listener != null && data.length > 1) listener.onEcgData(samples(Arrays.copyOfRange(data, 1, data.length)));
    }
}
