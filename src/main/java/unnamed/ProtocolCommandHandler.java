/*
 * Builds 20-byte command packets for a device setting, sends them through the base class's
 * onWrite, and parses replies into DeviceSettings2. A write request carries opcode 1 plus the mode
 * value, and a read request carries opcode 2 with no value. onDataReceived stores the callback and
 * reports a parsed result only for replies of at least 20 bytes.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public class ProtocolCommandHandler extends BaseHealthDataListener {
    public static final String TAG2 = "ky1";
    public SettingsResultCallback resultCallback;

    @Override
    public void onDataReceived(byte[] data, DataResultCallback callback) {
        super.onDataReceived(data, callback);
        // Stored before the length check, so even a short reply updates resultCallback. A callback
        // that is not a SettingsResultCallback throws ClassCastException here.
        this.resultCallback = (SettingsResultCallback) callback;
        // Shorter replies are dropped without notifying the callback. parseResponse reads up to
        // index 9.
        if (data.length < 20) {
            return;
        }
        this.resultCallback.onSettingsResult(parseResponse(data));
    }

    @Override
    public void sendWriteRequest(BluetoothClient client, String address, BleWriteResponse bluetoothIOCallback, int mode) {
        super.sendWriteRequest(client, address, bluetoothIOCallback, mode);
        super.onWrite(buildCommandPacket(mode, (byte) 1), client, address, bluetoothIOCallback);
    }

    @Override
    public void sendReadRequest(BluetoothClient client, String address, BleWriteResponse bluetoothIOCallback) {
        super.sendReadRequest(client, address, bluetoothIOCallback);
        super.onWrite(buildCommandPacket(0, (byte) 2), client, address, bluetoothIOCallback);
    }

    // Opcode 2 (read) carries no value byte
    private byte[] buildCommandPacket(int mode, byte operationCode) {
        byte[] packet = new byte[20];
        // -76 is the signed form of 0xB4, the first byte of every command.
        packet[0] = -76;
        packet[1] = operationCode;
        if (operationCode != 0x02) {
            // Takes index 3 of the bytes PacketUtils.toBytes returns for mode. Bytes 3 to 19 stay
            // zero for both opcodes.
            packet[2] = PacketUtils.toBytes(mode)[3];
        }
        return packet;
    }

    public DeviceSettings2 parseResponse(byte[] response) {
        SettingResult result = parseResultCode(response);
        // The field names byte3 to byte9 come from the indexes in this array.
        int[] data = PacketUtils.toIntArray(response);
        int byte3 = data[3];
        int byte4 = data[4];
        int byte5 = data[5];
        int byte9 = data[9];

        return new DeviceSettings2(result, byte3, byte4, byte5, byte9);
    }

    public SettingResult parseResultCode(byte[] bytes) {
        // Replies hold the result flag at index 1 and the opcode at index 2, the reverse of
        // requests, where index 1 holds the opcode. For example, bytes 1 and 2 equal to 1 and 2
        // give READ_SUCCESS, and opcode 3 gives UNKONW.
        byte result = bytes[1];
        byte operationCode = bytes[2];

        if (operationCode == 1) {
            if (result == 1) {
                return SettingResult.SETTING_SUCCESS;
            } else {
                return SettingResult.SETTING_FAIL;
            }
        } else if (operationCode == 2) {
            if (result == 1) {
                return SettingResult.READ_SUCCESS;
            } else {
                return SettingResult.READ_FAIL;
            }
        } else {
            return SettingResult.UNKONW;
        }
    }
}
