/*
 * Decodes raw reply packets from a connected device into a DetectStatusData and hands each result
 * to the DataSink stored by processResponse. It also overrides the blood-oxygen read and end hooks
 * so that a command is sent after the base handler runs. processResponse must be called before
 * onRawData, because onRawData delivers to dataSink, and dataSink is only assigned there.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

/**
 * 读数据回调
 */

public class DeviceResponseHandler extends BaseHealthDataListener {
    public DataSink dataSink;

    // Decodes a reply packet from the device.
    private DetectStatusData parseResponse(byte[] aCommand) {
        DetectStatusData parseData = new DetectStatusData();
        // Packets shorter than four bytes yield an empty DetectStatusData with nothing set, and
        // index 0 is never read.
        if (aCommand.length >= 4) {
            int[] lData = PacketUtils.toIntArray(aCommand);
            parseData.setSupportStatus(toSupportStatus(lData[1]));
            parseData.setDetectMode(toDetectMode(lData[2]));
            parseData.setStatusCode(lData[3]);
            // Field 4 equal to 1 or 2 marks the status active and takes field 5 as its value. Any
            // other value, or an array of five or fewer entries, marks it inactive.
            if (lData.length > 5 && (lData[4] == 0x01 || lData[4] == 0x02)) {
                parseData.setActive(true);
                parseData.setActiveValue(lData[5]);
            } else {
                parseData.setActive(false);
            }
        }
        // Only packets of 20 or more bytes can carry an extended value, which is read from field 7
        // when byte 6 is 0x06.
        if (aCommand.length >= 20) {
            int[] lData = PacketUtils.toIntArray(aCommand);
            if (aCommand[6] == 0x06) {
                parseData.setExtendedValue(lData[7]);
            }
        }
        return parseData;
    }

    /**
     * Codes 0, 1 and 2 map to NOT_SUPPORT, OPEN and CLOSE, and any other code becomes UNKONW.
     */
    private SupportStatus toSupportStatus(int data) {
        if (data == 0) {
            return SupportStatus.NOT_SUPPORT;
        } else if (data == 1) {
            return SupportStatus.OPEN;
        } else if (data == 2) {
            return SupportStatus.CLOSE;
        } else {
            return SupportStatus.UNKONW;
        }
    }

    /**
     * Codes 0 to 5 map to modes in order, and any other code, for example 9, falls back to FREE,
     * the same as 0.
     */
    private DetectMode toDetectMode(int mode) {
        if (mode == 0) {
            return DetectMode.FREE;
        } else if (mode == 1) {
            return DetectMode.DETECT_BP;
        } else if (mode == 2) {
            return DetectMode.DETECT_HEART;
        } else if (mode == 3) {
            return DetectMode.DETECT_AUTO_FIVE;
        } else if (mode == 4) {
            return DetectMode.DETECT_SP;
        } else if (mode == 5) {
            return DetectMode.DETECT_FTG;
        } else {
            return DetectMode.FREE;
        }
    }

    @Override
    public void onBloodOxygenRead(BluetoothClient client, String deviceId, BleWriteResponse response) {
        super.onBloodOxygenRead(client, deviceId, response);
        sendCommand(DeviceCommands.BLOOD_OXYGEN_READ, client, deviceId, response);
    }

    @Override
    public void onBloodOxygenEnd(BluetoothClient client, String deviceId, BleWriteResponse response) {
        super.onBloodOxygenEnd(client, deviceId, response);
        sendCommand(DeviceCommands.BLOOD_OXYGEN_END, client, deviceId, response);
    }

    @Override
    public void onRawData(byte[] data) {
        super.onRawData(data);
        DetectStatusData dataList = parseResponse(data);
        dataSink.deliver(dataList);
    }

    @Override
    public void processResponse(byte[] cmdStart, DataResultCallback dataSink) {
        // The cast throws ClassCastException if the callback is not a DataSink.
        this.dataSink = (DataSink) dataSink;
        // When the device is disconnected the packet is dropped and nothing is delivered.
        if (ConnectionManager.getInstance(context).isConnected()) {
            onRawData(cmdStart);
        }
    }
}
