/*
 * Builds command packets for a blood pressure device and decodes its replies. The calibrate, read
 * and set hooks each run the base hook first, then send a packet through super.onWrite. handleData
 * stores the caller's callback as listener, then passes the bytes to onRawData. onRawData decodes
 * them with parseResponse and reports the resulting DeviceResponse to that listener.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public class ProtocolResponder extends BaseHealthDataListener {
    public ResponseListener2 listener;

    /**
     * Builds a 20-byte packet: byte 0 is the fixed value -111, byte 1 is the constant 3, bytes 2
     * and 3 hold the high and low values from PacketUtils.toByte, byte 4 is 1 when adjustment is
     * enabled and 0 otherwise, and all later bytes are zero.
     */
    private byte[] encodeBasicSetting(SettingsParams settingsParams) {
        byte flag;
        byte high = PacketUtils.toByte((short) settingsParams.getHighValue());
        byte low = PacketUtils.toByte((short) settingsParams.getLowValue());
        if (settingsParams.isAdjustEnabled()) {
            flag = 1;
        } else {
            flag = 0;
        }
        return new byte[]{(byte) -111, (byte) 0x03, high, low, flag, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    private byte toFlagByte(boolean flag) {
        return flag ? (byte) 1 : (byte) 0;
    }

    /**
     * Byte 0 maps to public and 1 to private; any other byte falls back to public rather than
     * failing.
     */
    private DetectModel toDetectModel(byte b) {
        if (b == 0) {
            return DetectModel.DETECT_MODEL_PUBLIC;
        } else if (b == 1) {
            return DetectModel.DETECT_MODEL_PRIVATE;
        } else {
            return DetectModel.DETECT_MODEL_PUBLIC;
        }
    }

    /**
     * Same 20-byte layout as encodeBasicSetting, except byte 1 carries the private-mode flag as 0
     * or 1 instead of the constant 3.
     */
    private byte[] encodeModeSetting(SettingsParams settingsParams) {
        byte high = PacketUtils.toByte((short) settingsParams.getHighValue());
        byte low = PacketUtils.toByte((short) settingsParams.getLowValue());
        byte modeFlag = toFlagByte(settingsParams.isPrivateMode());
        byte adjustFlag = toFlagByte(settingsParams.isAdjustEnabled());
        return new byte[]{(byte) -111, modeFlag, high, low, adjustFlag, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * The calibrate packet is sent only after the base hook has run, using the same client,
     * address and response sink.
     */
    @Override
    public void onBloodPressureCalibrate(BluetoothClient bleClient, String deviceAddress, BleWriteResponse responseSink, SettingsParams settingsParams) {
        super.onBloodPressureCalibrate(bleClient, deviceAddress, responseSink, settingsParams);
        super.onWrite(encodeBasicSetting(settingsParams), bleClient, deviceAddress, responseSink);
    }

    /**
     * Sends the fixed CommandCodes.READ_COMMAND bytes; no settings are encoded.
     */
    @Override
    public void onBloodPressureRead(BluetoothClient bleClient, String deviceAddress, BleWriteResponse responseSink) {
        super.onBloodPressureRead(bleClient, deviceAddress, responseSink);
        super.onWrite(CommandCodes.READ_COMMAND, bleClient, deviceAddress, responseSink);
    }

    /**
     * Sends the packet from encodeModeSetting, so the mode flag goes in byte 1.
     */
    @Override
    public void onBloodPressureSet(BluetoothClient bleClient, String deviceAddress, BleWriteResponse responseSink, SettingsParams settingsParams) {
        super.onBloodPressureSet(bleClient, deviceAddress, responseSink, settingsParams);
        super.onWrite(encodeModeSetting(settingsParams), bleClient, deviceAddress, responseSink);
    }

    /**
     * Starts from a default response (UNKONW, public model, values 0 and 0). Arrays shorter than 6
     * bytes, or bytes outside the accepted operation and status sets, keep that default with
     * result UNKONW.
     */
    public DeviceResponse parseResponse(byte[] data) {
        ResultCode resultCode;
        DeviceResponse deviceResponse = new DeviceResponse(ResultCode.UNKONW, DetectModel.DETECT_MODEL_PUBLIC, 0, 0);
        if (data.length >= 6) {
            // High and low are taken from positions 2 and 3 of the int array that
            // PacketUtils.toIntArray produces.
            int[] values = PacketUtils.toIntArray(data);
            int high = values[2];
            int low = values[3];
            // data[5] selects the operation, data[1] carries its status
            byte status = data[1];
            byte model = data[4];
            byte operation = data[5];
            // The extra value and flag are read only from full 20-byte replies; the flag is true
            // for any nonzero data[7].
            if (data.length >= 20) {
                int extraValue = PacketUtils.toIntArray(data)[6];
                boolean extraFlag = data[7] != 0;
                deviceResponse.setExtraValue(extraValue);
                deviceResponse.setExtraFlag(extraFlag);
            }
            deviceResponse.setHighValue(high);
            deviceResponse.setLowValue(low);
            deviceResponse.setDetectModel(toDetectModel(model));
            // Only operations 0 to 3 and statuses 0, 1 and 6 to 9 are mapped. For example,
            // operation 2 with status 1 gives READ_SUCCESS, operation 0 with status 0 gives
            // SETTING_NORMAL_FAIL, and status 2 with any operation leaves UNKONW.
            if ((operation == 1 || operation == 0 || operation == 3 || operation == 2) && (status == 1 || status == 0 || status == 6 || status == 7 || status == 8 || status == 9)) {
                if (operation == 0) {
                    if (status == 1) {
                        resultCode = ResultCode.SETTING_NORMAL_SUCCESS;
                    } else if (status == 6) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_ING;
                    } else if (status == 7) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_FAIL;
                    } else if (status == 8) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_SUCCESS;
                    } else if (status == 9) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_DEVICE_BUSY;
                    } else {
                        resultCode = ResultCode.SETTING_NORMAL_FAIL;
                    }
                } else if (operation == 1) {
                    if (status == 1) {
                        resultCode = ResultCode.SETTING_PRIVATE_SUCCESS;
                    } else if (status == 6) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_ING;
                    } else if (status == 7) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_FAIL;
                    } else if (status == 8) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_SUCCESS;
                    } else if (status == 9) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_DEVICE_BUSY;
                    } else {
                        resultCode = ResultCode.SETTING_PRIVATE_FAIL;
                    }
                } else if (operation == 2) {
                    if (status == 1) {
                        resultCode = ResultCode.READ_SUCCESS;
                    } else if (status == 6) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_ING;
                    } else if (status == 7) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_FAIL;
                    } else if (status == 8) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_SUCCESS;
                    } else if (status == 9) {
                        resultCode = ResultCode.ANGIO_ADJUSTER_DEVICE_BUSY;
                    } else {
                        resultCode = ResultCode.READ_FAIL;
                    }
                } else if (operation != 3) {
                    resultCode = ResultCode.UNKONW;
                } else if (status == 1) {
                    resultCode = ResultCode.CANCLE_ANGIO_ADJUSTER_SUCCESS;
                } else if (status == 6) {
                    resultCode = ResultCode.ANGIO_ADJUSTER_ING;
                } else if (status == 7) {
                    resultCode = ResultCode.ANGIO_ADJUSTER_FAIL;
                } else if (status == 8) {
                    resultCode = ResultCode.ANGIO_ADJUSTER_SUCCESS;
                } else if (status == 9) {
                    resultCode = ResultCode.ANGIO_ADJUSTER_DEVICE_BUSY;
                } else {
                    resultCode = ResultCode.CANCLE_ANGIO_ADJUSTER_FAIL;
                }
                deviceResponse.setResultCode(resultCode);
                return deviceResponse;
            }
        }
        deviceResponse.setResultCode(ResultCode.UNKONW);
        return deviceResponse;
    }


    @Override
    public void onRawData(byte[] rawData) {
        super.onRawData(rawData);
        // The listener must already be set, as handleData does; otherwise reporting the response
        // fails with a NullPointerException.
        DeviceResponse response = parseResponse(rawData);
        listener.onResponse(response);
    }

    @Override
    public void handleData(byte[] rawData, DataResultCallback callback) {
        // The callback must be a ResponseListener2, or the cast throws ClassCastException. It is
        // stored before onRawData runs, because onRawData reports through this field.
        listener = (ResponseListener2) callback;
        onRawData(rawData);
    }
}
