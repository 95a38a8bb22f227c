// Stands in for the watch SDK's OriginDataOperation (bundled with the app as unnamed.*): reads the
// stored 5-minute records (protocol 1/2). Request: [day, position hi, position lo, onlyReadOneDay,
// watchDay]. Answers: payload [0] 0 = one record, 1 = end of a day (summary), 2 = end of the read.
// Record: [1] day offset, [2] year-2000, [3] month, [4] day, [5] hour, [6] minute, [7..8] steps,
// [9] heart, [10] bp high, [11] bp low, [12..13] total records, [14..15] this record's number.
// Summary: [1] day offset, [2] year-2000, [3] month, [4] day, [5..7] all steps, [8..9] record count.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.Locale;

public class OriginDataOperation extends BaseOperation {
    public OriginDataOperation() {
        super("read_battery_original");
    }

    public OriginDataOperation(String name) {
        super(name);
    }

    public void readOriginData(BluetoothClient c, String mac, IBleWriteResponse r, ReadOriginSetting s) {
        write(c, mac, r, (byte) s.day, (byte) (s.position >> 8), (byte) s.position, (byte) (s.onlyReadOneDay ? 1 : 0), (byte) s.watchDay);
    }

    public static String date(byte[] p, int at) {
        return String.format(Locale.US, "%04d-%02d-%02d", 2000 + PacketUtils.u8(p, at), PacketUtils.u8(p, at + 1), PacketUtils.u8(p, at + 2));
    }

    public static OriginDetailData detail(byte[] p) {
        return new OriginDetailData(date(p, 2), PacketUtils.u8(p, 5), PacketUtils.u8(p, 6), PacketUtils.u16(p, 7),
                PacketUtils.u8(p, 9), PacketUtils.u8(p, 10), PacketUtils.u8(p, 11));
    }

    public void handleOriginData(byte[] frame, IOriginDataListener listener) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        if (p[0] == 0) {
            OriginDetailData data = detail(p);
            int total = PacketUtils.u16(p, 12);
            int current = PacketUtils.u16(p, 14);
            if (WatchController.context != null && WatchController.instance != null) {
                LocalDataTask.save(WatchController.context, WatchController.instance.macAddress, data);
            }
            listener.onOriginDetailData(data);
            listener.onReadOriginProgressDetail(PacketUtils.u8(p, 1), data.date, total, current);
            if (total > 0) listener.onReadOriginProgress((float) current / total);
        } else if (p[0] == 1) {
            int steps = (PacketUtils.u8(p, 5) << 16) | PacketUtils.u16(p, 6);
            listener.onOriginSummaryData(new OriginSummaryData(date(p, 2), steps, PacketUtils.u16(p, 8)));
        } else {
            listener.onReadOriginComplete();
        }
    }
}
