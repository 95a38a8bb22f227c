// Stands in for the watch SDK's MultiAlarmOperation (bundled with the app as unnamed.*): the watch's
// alarm list. Requests: [1 set | 2 delete, id, hour, minute, repeat, open] and [3 read].
// Answers: payload [0] 0 = failed, 1 = set, 2 = deleted, 3 = one stored alarm, 4 = end of the list;
// then [1] id, [2] hour, [3] minute, [4] repeat days bits, [5] open.
package unnamed;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.List;

public class MultiAlarmOperation extends BaseOperation {
    public Alarm2Setting pending;
    public IAlarmReadCallback readCallback;

    public MultiAlarmOperation() {
        super("multi_alarm_oprate");
    }

    private byte[] body(int kind, Alarm2Setting s) {
        return new byte[]{(byte) kind, (byte) s.alarmId, (byte) s.alarmHour, (byte) s.alarmMinute, (byte) s.repeatStatus, (byte) (s.isOpen ? 1 : 0)};
    }

    public void setAlarm(BluetoothClient c, String mac, IBleWriteResponse r, Alarm2Setting setting) {
        pending = setting;
        write(c, mac, r, body(1, setting));
    }

    public void deleteAlarm(BluetoothClient c, String mac, IBleWriteResponse r, Alarm2Setting setting) {
        pending = setting;
        write(c, mac, r, body(2, setting));
    }

    /** The stored list is replaced by what the watch sends back. */
    public void readAlarms(BluetoothClient c, String mac, IBleWriteResponse r, List<Alarm2Setting> stored, IAlarmReadCallback callback) {
        readCallback = callback;
        for (Alarm2Setting alarm : stored) {
            AlarmStore.getInstance(WatchController.context).deleteAlarm(alarm);
        }
        write(c, mac, r, (byte) 3);
    }

    public void handleAlarmData(String mac, Context context, IAlarm2Listener listener, byte[] frame) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length == 0) return;
        AlarmStore store = AlarmStore.getInstance(context);
        switch (p[0]) {
            case 1:
                if (pending != null) store.saveAlarm(pending);
                listener.onAlarmData(new Alarm2Data(AlarmStatus.SETTING_SUCCESS, store.getAlarms(mac)));
                break;
            case 2:
                if (pending != null) store.deleteAlarm(pending);
                listener.onAlarmData(new Alarm2Data(AlarmStatus.DELETE_SUCCESS, store.getAlarms(mac)));
                break;
            case 3: {
                int id = PacketUtils.u8(p, 1);
                Alarm2Setting alarm = new Alarm2Setting(mac, id, mac + "-" + id, PacketUtils.u8(p, 2), PacketUtils.u8(p, 3),
                        PacketUtils.u8(p, 4), PacketUtils.u8(p, 5) == 1);
                if (readCallback != null) readCallback.onAlarmRead(alarm);
                break;
            }
            case 4:
                listener.onAlarmData(new Alarm2Data(AlarmStatus.READ_SUCCESS, store.getAlarms(mac)));
                break;
            default:
                listener.onAlarmData(new Alarm2Data(AlarmStatus.SETTING_FAIL, store.getAlarms(mac)));
        }
    }
}
