// Stands in for the watch SDK's SleepOperation (bundled with the app as unnamed.*): reads the stored
// sleep records. Request: [day, onlyReadOneDay, watchDay]. Answers: payload [0] 0 = one record, 1 = end.
// Record: [1] year-2000, [2] month, [3] day of the wake-up, [4..5] sleep down h:m, [6..7] sleep up h:m,
// [8..9] deep minutes, [10..11] light minutes, [12] wake count, [13] quality, [14] read progress 0-100.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

public class SleepOperation extends BaseOperation {
    public boolean sleepOption;

    public SleepOperation() {
        super("read_battery_sleep");
    }

    public void readSleepData(BluetoothClient c, String mac, IBleWriteResponse r, ReadSleepSetting setting) {
        write(c, mac, r, (byte) setting.day, (byte) (setting.onlyReadOneDay ? 1 : 0), (byte) setting.watchDay);
    }

    public void setSleepOption(boolean sleepOption) {
        this.sleepOption = sleepOption;
    }

    public void handleSleepData(byte[] frame, ISleepDataListener listener) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        if (p[0] == 1) {
            listener.onSleepProgress(1.0F);
            listener.onReadSleepComplete();
            return;
        }
        int year = 2000 + PacketUtils.u8(p, 1);
        int month = PacketUtils.u8(p, 2);
        int day = PacketUtils.u8(p, 3);
        CalendarTime up = new CalendarTime(year, month, day, PacketUtils.u8(p, 6), PacketUtils.u8(p, 7));
        CalendarTime down = new CalendarTime(year, month, day, PacketUtils.u8(p, 4), PacketUtils.u8(p, 5));
        if (down.hour > up.hour) {
            String date = DateUtils2.addDays(up.getDate(), -1);
            String[] ymd = date.split("-");
            down = new CalendarTime(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), down.hour, down.minute);
        }
        int deep = PacketUtils.u16(p, 8);
        int light = PacketUtils.u16(p, 10);
        int quality = PacketUtils.u8(p, 13);
        SleepData data = new SleepData(quality, quality, PacketUtils.u8(p, 12), deep, light, deep + light, "", down, up);
        data.setDate(SleepData.normalizeDate(up));
        listener.onSleepProgressDetail(data.getDate(), 1);
        listener.onSleepData(data);
        listener.onSleepProgress(PacketUtils.u8(p, 14) / 100F);
    }
}
