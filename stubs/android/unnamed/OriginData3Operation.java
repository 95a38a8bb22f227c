// Stands in for the watch SDK's OriginData3Operation (bundled with the app as unnamed.*): reads the
// stored 5-minute records on protocol-3 watches. Request as OriginDataOperation's plus
// [returnAllSpo2hData, returnHrvData]; answers in OriginDataOperation's record layout (no summaries).
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

public class OriginData3Operation extends OriginDataOperation {
    public OriginData3Operation() {
        super("origal_df_oprate");
    }

    public void readOriginData3(BluetoothClient c, String mac, IBleWriteResponse r, ReadOriginSetting s, boolean returnAllSpo2hData, boolean returnHrvData) {
        write(c, mac, r, (byte) s.day, (byte) (s.position >> 8), (byte) s.position, (byte) (s.onlyReadOneDay ? 1 : 0), (byte) s.watchDay,
                (byte) (returnAllSpo2hData ? 1 : 0), (byte) (returnHrvData ? 1 : 0));
    }

    public void handleOriginData3(byte[] frame, IOriginData3Listener listener) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        if (p[0] == 0) {
            listener.onOriginDetailData(detail(p));
            int total = PacketUtils.u16(p, 12);
            if (total > 0) listener.onReadOriginProgress((float) PacketUtils.u16(p, 14) / total);
        } else if (p[0] == 2) {
            listener.onReadOriginComplete();
        }
    }
}
