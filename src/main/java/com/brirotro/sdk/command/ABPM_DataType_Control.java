/*
 * Builds the request that selects which data type, ECG or ACC, the device should handle, and
 * checks the reply to it. The choice comes from the DataType stored under the "dataType"
 * parameter. getRequestData fills a fixed header plus the enum value into an int array and passes
 * it to RealCommand.initCheckSum before converting it to bytes. onResponse accepts only a 7-byte
 * reply whose third and fourth bytes are 10 and 53, finishing with onComplete and otherwise with
 * onDataParseError.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import unnamed.ABPMBaseCommand;

public class ABPM_DataType_Control extends ABPMBaseCommand {

    public static final String dataTypeKey = "dataType";

    public ABPM_DataType_Control(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] bytes = new int[7];
        // isParameterOK checks this key; if no DataType is stored here, reading dataType.value
        // below throws NullPointerException.
        DataType dataType = (DataType) params.get(dataTypeKey);
        bytes[0] = 0xFF;
        bytes[1] = 0xFE;
        bytes[2] = 0x34;
        bytes[3] = 0x04;
        bytes[4] = dataType.value;
        // bytes[5] and bytes[6] are still zero when initCheckSum receives the array.
        RealCommand.initCheckSum(bytes);
        byte[] result = ByteUtils.intArray2ByteArray(bytes);
        return result;
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(DataType.class, params.get(dataTypeKey), dataTypeKey);
    }

    @Override
    public void onResponse(byte[] data) {
        // A null reply or one of any other length is reported as a parse error without inspecting
        // its contents.
        if (data != null && data.length == 7) {
            // Masking with 0xFF reads the signed byte as 0–255, so (byte) 0xF5 compares as 245
            // rather than -11.
            int i = 0xFF & data[2];
            int i2 = 0xFF & data[3];
            if (i == 10 && i2 == 53) {
                onComplete();
            } else {
                onDataParseError(data);
            }
        } else {
            onDataParseError(data);
        }
    }

    public enum DataType {
        ECG(0),
        ACC(1);

        public int value;

        private DataType(int value) {
            this.value = value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) and falls back to ECG when nothing
         * matches: valueOf(1) returns ACC, while valueOf(7) returns ECG.
         */
        public static DataType valueOf(int value) {
            DataType value2 = ECG;
            DataType[] types = values();
            int count = types.length;

            for (int index = 0; index < count; ++index) {
                DataType dataType = types[index];
                if (dataType.value == value) {
                    value2 = dataType;
                    break;
                }
            }

            return value2;
        }
    }

    @Override
    public int getType() {
        return CommandAllType.dataType_Control;
    }


}
