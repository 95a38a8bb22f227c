// Stands in for the watch SDK's Spo2hOriginOperation (bundled with the app as unnamed.*): reads the stored SpO2 records.
// Request: [day, position hi, position lo, onlyReadOneDay, watchDay, returnAllSpo2hData]. Answers: payload [0] 0 = values follow (one byte each), 1 = end of the read.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.Arrays;

public class Spo2hOriginOperation extends BaseOperation {
    public Spo2hOriginOperation() {
        super("read_battery_spo2h_original");
    }

    public void readSpo2hData(BluetoothClient c, String mac, IBleWriteResponse r, ReadOriginSetting s, boolean returnAllSpo2hData) {
        write(c, mac, r, (byte) s.day, (byte) (s.position >> 8), (byte) s.position, (byte) (s.onlyReadOneDay ? 1 : 0), (byte) s.watchDay,
                (byte) (returnAllSpo2hData ? 1 : 0));
    }

    public void handleSpo2hData(byte[] frame, ISpo2hOriginListener listener) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        if (p[0] == 0) {
            listener.onSpo2hOriginData(PacketUtils.toIntArray(Arrays.copyOfRange(p, 1, p.length)));
        } else {
            listener.onReadComplete();
        }
    }
}
