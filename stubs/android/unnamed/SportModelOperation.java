// Stands in for the watch SDK's SportModelOperation (bundled with the app as unnamed.*): reads the stored sport-mode records.
// Request: [READ]. Answers: payload [0] 0 = values follow (one byte each), 1 = end of the read.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.Arrays;

public class SportModelOperation extends BaseOperation {
    public SportModelOperation() {
        super("sport_model_origin_oprate");
    }

    public void readSportModelData(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void handleSportModelData(byte[] frame, ISportModelOriginListener listener) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        if (p[0] == 0) {
            listener.onSportModelData(PacketUtils.toIntArray(Arrays.copyOfRange(p, 1, p.length)));
        } else {
            listener.onReadComplete();
        }
    }
}
