// Stands in for the watch SDK's HrvOperation (bundled with the app as unnamed.*): reads the stored HRV records.
// Request: [day, position hi, position lo, onlyReadOneDay, watchDay]. Answers: payload [0] 0 = values follow (one byte each), 1 = end of the read.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.Arrays;

public class HrvOperation extends BaseOperation {
    public HrvOperation() {
        super("hrv_origan_oprate");
    }

    public void readHrvData(BluetoothClient c, String mac, IBleWriteResponse r, ReadOriginSetting s) {
        write(c, mac, r, (byte) s.day, (byte) (s.position >> 8), (byte) s.position, (byte) (s.onlyReadOneDay ? 1 : 0), (byte) s.watchDay);
    }

    public void handleHrvData(byte[] frame, IHrvOriginListener listener) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        if (p[0] == 0) {
            listener.onHrvData(PacketUtils.toIntArray(Arrays.copyOfRange(p, 1, p.length)));
        } else {
            listener.onReadComplete();
        }
    }
}
