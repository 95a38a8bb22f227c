// Stands in for the watch SDK's CustomProtocolOperation (bundled with the app as unnamed.*): the S22's
// custom protocol. setDate request: [1, year hi, year lo, month, day, hour, minute, second];
// answer payload [0] 1 = set, 0 = refused.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

public class CustomProtocolOperation extends BaseOperation {
    public IDateSettingListener dateListener;

    public CustomProtocolOperation() {
        super("custom_protocol_data_oprate");
    }

    public void setDate(BluetoothClient c, String mac, IBleWriteResponse r, TimeData t, IDateSettingListener listener) {
        dateListener = listener;
        write(c, mac, r, (byte) 1, (byte) (t.year >> 8), (byte) t.year, (byte) t.month, (byte) t.day, (byte) t.hour, (byte) t.minute, (byte) t.second);
    }

    public void handleCustomData(byte[] frame) {
        byte[] p = PacketUtils.payload(frame);
        if (dateListener != null && p.length > 0) dateListener.onDateSet(p[0] == 1);
    }
}
