/*
 * Builds fixed 20-byte packets for writing or reading a settings block over a BluetoothClient, and
 * decodes the device's reply into a status plus settings. writeSettings and readSettings each call
 * the base method first, then hand the built packet to onWrite. handleResponse parses one reply
 * and passes both parts to the callback.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

public class ProtocolCommand extends BaseCommand {
    /**
     * Packets whose type equals this field carry only the header, so changing it alters which
     * requests get their payload filled.
     */
    public byte defaultType = 0x02;

    private byte[] buildCommand(CommandSettings protocol, byte type) {

        byte[] data = new byte[20];
        data[0] = (byte) 0xB1;
        data[1] = type;

        // A read request stops here, leaving bytes 2 to 19 zero.
        if (type == defaultType) {
            return data;
        }

        if (protocol == null) {
            return data;
        }

        // each value goes in as the lowest byte of its int
        data[2] = PacketUtils.intToBytes(protocol.getFirstValue())[3];
        data[3] = PacketUtils.intToBytes(protocol.getSecondValue())[3];
        data[4] = PacketUtils.intToBytes(protocol.getThirdValue())[3];
        data[5] = PacketUtils.intToBytes(protocol.getFourthValue())[3];
        data[6] = PacketUtils.intToBytes(protocol.getFifthValue())[3];
        data[7] = PacketUtils.intToBytes(protocol.getSixthValue())[3];
        data[8] = PacketUtils.intToBytes(protocol.getSeventhValue())[3];

        return data;
    }

    private CommandSettings parseData(byte[] result) {

        // Replies under 9 bytes yield null settings. Replies of 11 to 20 bytes also fill the
        // eighth and ninth values from entries 9 and 10.
        if (result.length < 9) {
            return null;
        }

        int[] dataList = PacketUtils.bytesToInts(result);
        CommandSettings protocol = new CommandSettings(
                dataList[0 + 3],
                dataList[1 + 3],
                dataList[2 + 3],
                dataList[3 + 3],
                dataList[4 + 3],
                dataList[5 + 3]);

        if (result.length > 10 && result.length <= 20) {
            protocol.setEighthValue(dataList[6 + 3]);
            protocol.setNinthValue(dataList[6 + 3 + 1]);
        }

        return protocol;
    }

    public static CommandStatus parseStatus(byte[] result) {
        if (result.length < 9) {
            return CommandStatus.UNKONW;
        }

        // For example, byte 1 = 0x01 with byte 2 = 0x02 gives READ_SUCCESS, and any byte 2 other
        // than 0x01 or 0x02 gives UNKONW.
        byte type = result[1];
        byte state = result[2];

        if (state == 0x01) {
            if (type == 0x01) {
                return CommandStatus.SETTING_SUCCESS;
            } else {
                return CommandStatus.SETTING_FAIL;
            }
        } else if (state == 0x02) {
            if (type == 0x01) {
                return CommandStatus.READ_SUCCESS;
            } else {
                return CommandStatus.READ_FAIL;
            }
        } else {
            return CommandStatus.UNKONW;
        }
    }

    @Override
    public void writeSettings(BluetoothClient client, String callType, CommandQueue queue, CommandSettings protocol) {

        super.writeSettings(client, callType, queue, protocol);
        byte[] data = buildCommand(protocol, (byte) 0x01);
        super.onWrite(data, client, callType, queue);
    }

    @Override
    public void readSettings(BluetoothClient client, String callType, CommandQueue queue) {

        super.readSettings(client, callType, queue);
        byte[] data = buildCommand(null, defaultType);
        super.onWrite(data, client, callType, queue);
    }

    @Override
    public void handleResponse(byte[] bytes, DataCallback dataCallback) {

        CommandStatus status = parseStatus(bytes);
        CommandSettings protocol = parseData(bytes);
        // The callback must be a CommandResultCallback or the cast throws; protocol may be null
        // for short replies.
        CommandResultCallback mDataCallback = (CommandResultCallback) dataCallback;
        mDataCallback.onResult(new CommandResult(status, protocol));
    }
}
