/*
 * Builds and parses 20-byte personal-settings packets that start with 0xB8, turning packet bytes
 * into SupportState values and boolean flags and back again. A read sends the PERSONAL_SETTINGS
 * command, and a set sends one or two packets built from a DeviceInfo3. Incoming bytes go through
 * onRawData, which keeps a DeviceState across calls. A packet whose byte 19 is 0x00 resets that
 * state, dispatchPacket then fills it, the listener is notified and DeviceStore saves the result.
 * receiveWithTarget records the listener before it hands the data on.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import java.util.ArrayList;
import java.util.List;

public class ProtocolHandler extends BaseHealthDataListener {
    /**
     * The command code goes in byte 1 of every packet, in both directions. The fields below are
     * the single-byte codes used for feature bytes.
     */
    public byte settingCommand = (byte) 0x01;
    public byte readCommand = (byte) 0x02;
    public byte unsupportedValue = (byte) 0x00;
    public byte openValue = (byte) 0x01;
    public byte closeValue = (byte) 0x02;
    public byte enabledValue = (byte) 0x01;
    public byte disabledValue = (byte) 0x02;

    /**
     * These are the three-state codes read and written by item(): 0x00 means unsupported, 0x01
     * open and 0x02 closed.
     */
    public byte supportOpenValue = (byte) 0x01;
    public byte supportCloseValue = (byte) 0x02;


    /**
     * Any byte outside the three known codes decodes to UNKONW. For example, 0x05 gives UNKONW.
     */
    private SupportState item(byte data) {
        if (data == unsupportedValue) {
            return SupportState.UNSUPPORT;
        }
        if (data == supportOpenValue) {
            return SupportState.SUPPORT_OPEN;
        }
        if (data == supportCloseValue) {
            return SupportState.SUPPORT_CLOSE;
        }
        return SupportState.UNKONW;
    }

    /**
     * This is the reverse mapping. SUPPORT encodes as open, and UNKONW, null or any other state
     * also falls back to the open code 0x01.
     */
    private byte item(SupportState state) {
        if (state == SupportState.SUPPORT_OPEN
                || state == SupportState.SUPPORT) {
            return supportOpenValue;
        }
        if (state == SupportState.SUPPORT_CLOSE) {
            return supportCloseValue;
        }
        if (state == SupportState.UNSUPPORT) {
            return unsupportedValue;
        }
        return supportOpenValue;
    }

    @Override
    public void onPersonalSettingsRead(BluetoothClient target, String address, BleWriteResponse task) {
        super.onPersonalSettingsRead(target, address, task);
        // The write is issued after the base class hook has run.
        super.onWrite(CommandCodes.PERSONAL_SETTINGS, target, address, task);
    }

    @Override
    public void onPersonalSettingsSet(BluetoothClient target, String address, BleWriteResponse task, DeviceInfo3 deviceInfo) {
        super.onPersonalSettingsSet(target, address, task, deviceInfo);
        // Packets are written in list order, so the full packet always goes before the optional
        // second one.
        List<byte[]> array = buildPackets(deviceInfo);
        for (int i = 0; i < array.size(); i++) {
            super.onWrite(array.get(i), target, address, task);
        }
    }

    private List<byte[]> buildPackets(DeviceInfo3 deviceInfo) {
        List<byte[]> array = new ArrayList<>();
        byte[] one = buildFirstPacket(deviceInfo);
        array.add(one);
        if (!needsSecondPacket(deviceInfo)) {
            return array;
        }
        byte[] two = buildSecondPacket(deviceInfo);
        array.add(two);
        return array;
    }

    /**
     * The second packet is left out only when both A and B are UNSUPPORT. A single supported value
     * is enough to send it.
     */
    private boolean needsSecondPacket(DeviceInfo3 deviceInfo) {
        if (deviceInfo.getSupportA() == SupportState.UNSUPPORT
                && deviceInfo.getSupportB() == SupportState.UNSUPPORT) {
            return false;
        }
        return true;
    }

    private byte[] buildSecondPacket(DeviceInfo3 deviceInfo) {
        byte[] array = new byte[20];
        array[0] = (byte) 0xB8;
        array[1] = settingCommand;
        array[2] = item(deviceInfo.getSupportA());
        array[3] = item(deviceInfo.getSupportB());
        // Byte 19 set to 0x01 is the same marker that makes dispatchPacket choose
        // handleShortReply. Bytes 4 to 18 stay zero.
        array[19] = (byte) 0x01;
        return array;
    }

    private byte[] buildFirstPacket(DeviceInfo3 deviceInfo) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0xB8;
        bytes[1] = settingCommand;
        // Bytes 2 to 5 start from their "on" codes and are overridden below when the matching flag
        // is false. Byte 17 is never set, so it stays 0x00.
        bytes[2] = openValue;
        bytes[3] = enabledValue;
        bytes[4] = supportOpenValue;
        bytes[5] = supportOpenValue;
        bytes[6] = item(deviceInfo.getItemB());
        bytes[7] = item(deviceInfo.getItemD());
        bytes[8] = item(deviceInfo.getItemC());
        bytes[9] = item(deviceInfo.getItemL());
        bytes[10] = item(deviceInfo.getItemE());
        bytes[11] = item(deviceInfo.getItemF());
        bytes[12] = item(deviceInfo.getItemG());
        bytes[13] = item(deviceInfo.getItemH());
        bytes[14] = item(deviceInfo.getItemI());
        bytes[15] = item(deviceInfo.getItemJ());
        bytes[16] = item(deviceInfo.getItemK());
        bytes[18] = item(deviceInfo.getItemA());
        bytes[19] = (byte) 0x00;

        // A cleared flag replaces the default. For example, flagA false turns byte 2 from 0x01
        // into 0x02, and flagB false turns byte 3 from 0x01 into 0x02.
        if (!deviceInfo.isFlagA()) {
            bytes[2] = closeValue;
        }
        if (!deviceInfo.isFlagB()) {
            bytes[3] = disabledValue;
        }
        if (!deviceInfo.isFlagC()) {
            bytes[4] = supportCloseValue;
        }
        if (!deviceInfo.isFlagD()) {
            bytes[5] = supportCloseValue;
        }
        return bytes;
    }

    /**
     * This state is kept across onRawData calls, so a short packet adds its fields to the state
     * built from the last full packet.
     */
    public DeviceState state;

    @Override
    public void onRawData(byte[] data) {
        super.onRawData(data);
        // A full packet, meaning at least 20 bytes with byte 19 equal to 0x00, starts a fresh
        // DeviceState. Other packets keep adding to the current one, which is created on first
        // use.
        if (data.length >= 20 && data[19] == 0x00) {
            state = null;
        }
        if (state == null) {
            state = new DeviceState();
        }
        dispatchPacket(data);
        // The listener stays null until receiveWithTarget is given a non-null target. The state is
        // saved on every call either way.
        if (listener != null) {
            listener.onStateChanged(state);
        }
        DeviceStore.getInstance(context).saveState(state);
    }

    public DeviceListener3 listener;

    @Override
    public void receiveWithTarget(byte[] data, DataResultCallback target) {
        if (target != null) {
            // The target must be a DeviceListener3, otherwise the cast throws ClassCastException.
            // A null target keeps the previously stored listener.
            this.listener = (DeviceListener3) target;
        }
        onRawData(data);
    }

    @Nullable
    private void dispatchPacket(byte[] data) {
        // Packets shorter than 20 bytes only record UNKONW. When byte 19 is neither 0x00 nor 0x01,
        // nothing beyond creating the state happens.
        if (data.length < 20) {
            state.setResult(OperationResult.UNKONW);
            return;
        }
        if (data[19] == 0x00) {
            handleFullReply(data);
            return;
        }
        if (data[19] == 0x01) {
            handleShortReply(data);
        }
    }

    private void handleShortReply(byte[] data) {
        byte command = data[1];
        byte f = data[2];
        byte h = data[3];

        // A command byte that is neither read nor setting leaves the previous result in place.
        if (command == readCommand) {
            state.setResult(OperationResult.READ_SUCCESS);
        } else if (command == settingCommand) {
            state.setResult(OperationResult.SETTING_SUCCESS);
        }

        state.setStateF(item(f));
        state.setStateH(item(h));
    }

    private void handleFullReply(byte[] data) {
        // Only index 11 of the converted array is used, for the count. The same byte 11 is also
        // decoded as stateN below.
        int[] numberArray = PacketUtils.toIntArray(data);

        byte command = data[1];
        byte a = data[2];
        byte b = data[3];
        byte c = data[4];

        byte d = data[5];
        byte o = data[6];
        byte q = data[7];
        byte e = data[8];
        byte m = data[9];
        byte g = data[10];
        byte n = data[11];
        byte nb = data[12];
        byte nc = data[13];
        byte nd = data[14];
        byte nl = data[15];
        byte nk = data[16];
        // Byte 17 is skipped, and byte 18 feeds stateJ, which matches the layout written by
        // buildFirstPacket.
        byte nj = data[18];

        if (command == readCommand) {
            state.setResult(OperationResult.READ_SUCCESS);
        } else if (command == settingCommand) {
            state.setResult(OperationResult.SETTING_SUCCESS);
        }

        // Byte 2 sets two flags at once: 0x00 clears A and C, 0x01 sets both, and 0x02 sets A
        // only. Any other value leaves both flags and stateI unchanged.
        if (a == unsupportedValue) {
            state.setFlagA(false);
            state.setFlagC(false);
            state.setStateI(SupportState.UNSUPPORT);
        } else if (a == openValue) {
            state.setFlagA(true);
            state.setFlagC(true);
            state.setStateI(SupportState.SUPPORT_OPEN);
        } else if (a == closeValue) {
            state.setFlagA(true);
            state.setFlagC(false);
            state.setStateI(SupportState.SUPPORT_CLOSE);
        }

        if (b == disabledValue) {
            state.setFlagB(false);
        } else if (b == enabledValue) {
            state.setFlagB(true);
        }

        // Byte 4 drives flagE and stateA, and byte 5 below drives flagD and stateP. A value that
        // matches neither code leaves the earlier values in place.
        if (c == supportOpenValue) {
            state.setFlagE(true);
            state.setStateA(SupportState.SUPPORT_OPEN);
        } else if (c == supportCloseValue) {
            state.setFlagE(false);
            state.setStateA(SupportState.SUPPORT_CLOSE);
        }

        if (d == supportOpenValue) {
            state.setFlagD(true);
            state.setStateP(SupportState.SUPPORT_OPEN);
        } else if (d == supportCloseValue) {
            state.setFlagD(false);
            state.setStateP(SupportState.SUPPORT_CLOSE);
        }

        state.setStateO(item(o));
        state.setStateQ(item(q));
        state.setStateE(item(e));
        state.setStateM(item(m));
        state.setStateG(item(g));
        state.setCount(numberArray[11]);
        state.setStateN(item(n));
        state.setStateB(item(nb));
        state.setStateC(item(nc));
        state.setStateD(item(nd));
        state.setStateL(item(nl));
        state.setStateK(item(nk));
        state.setStateJ(item(nj));
    }
}
