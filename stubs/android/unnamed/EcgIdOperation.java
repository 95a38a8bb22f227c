// Stands in for the watch SDK's EcgIdOperation (bundled with the app as unnamed.*): stored ECG records.
// readEcgId asks (ecg_data_get_id_oprate) for the ids of the records after a time:
// [year-2000, month, day, hour, minute, type]; the answer payload is one id a byte.
// readEcgData asks (ecg_data_use_id_oprate) for the samples of those records, answered as
// EcgOperation's sample layout.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

public class EcgIdOperation extends BaseOperation {
    public final BaseOperation getId = new BaseOperation("ecg_data_get_id_oprate");
    public IEcgDataListener dataListener;
    public IEcgIdListener idListener;
    public final EcgOperation samples = new EcgOperation();

    public EcgIdOperation() {
        super("ecg_data_use_id_oprate");
    }

    private static byte[] request(TimeData time, EcgDataType type) {
        return new byte[]{(byte) (time.year - 2000), (byte) time.month, (byte) time.day, (byte) time.hour, (byte) time.minute, (byte) type.ordinal()};
    }

    public void readEcgData(BluetoothClient c, String mac, IRawWriteResponse r, TimeData time, EcgDataType type, IEcgDataListener l, boolean extended) {
        dataListener = l;
        samples.extended = extended;
        write(c, mac, r, request(time, type));
    }

    public void readEcgId(BluetoothClient c, String mac, IRawWriteResponse r, TimeData time, EcgDataType type, IEcgIdListener l) {
        idListener = l;
        getId.write(c, mac, r, request(time, type));
    }

    public void handleEcgIdData(byte[] frame) {
        byte[] p = PacketUtils.payload(frame);
        if (PacketUtils.command(frame) == getId.command) {
            if (idListener != null) idListener.onEcgIds(PacketUtils.toIntArray(p));
        } else if (dataListener != null) {
            dataListener.onEcgData(samples.samples(p));
        }
    }
}
