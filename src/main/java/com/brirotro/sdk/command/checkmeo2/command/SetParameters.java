/*
 * Builds the request frame for command 0x16, which writes device settings: a required time plus up
 * to three optional integer settings, gathered into a JSON object. The JSON text is encoded as
 * ASCII and ended with a zero byte, then wrapped with fixed header bytes, two little-endian fields
 * and a CRC8 trailer. isParameterOK checks the parameter types that getRequestData later casts
 * without checking.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.DateFormat;

import java.nio.charset.StandardCharsets;

public class SetParameters extends BaseCommand {

    public static final String KEY_SetTIME = "SetTIME";
    public static final String KEY_SetOxiThr = "SetOxiThr";
    public static final String KEY_SetMotor = "SetMotor";
    public static final String KEY_SetPedtar = "SetPedtar";

    public SetParameters(Device device, CommandRequest request, Callback fileCallback) {
        super(device, request, fileCallback);
    }

    @Override
    public int getType() {
        return 0x16;
    }

    @Override
    public byte[] getRequestData() {
        JsonObject msg = new JsonObject();

        // SetTIME is always written and cast to Long, so a missing or non-Long value fails here;
        // isParameterOK guards against that.
        msg.addProperty(KEY_SetTIME, DateFormat.format((Long) params.get(KEY_SetTIME), "yyyy-MM-dd,HH:mm:ss"));

        if (params.get(KEY_SetOxiThr) != null) {
            msg.addProperty(KEY_SetOxiThr, (Integer) params.get(KEY_SetOxiThr));
        }

        if (params.get(KEY_SetMotor) != null) {
            msg.addProperty(KEY_SetMotor, (Integer) params.get(KEY_SetMotor));
        }

        if (params.get(KEY_SetPedtar) != null) {
            msg.addProperty(KEY_SetPedtar, (Integer) params.get(KEY_SetPedtar));
        }

        byte[] jsonStr = new Gson().toJson(msg).getBytes(StandardCharsets.US_ASCII);
        // The appended zero terminator is counted in the length field written below, so a
        // 30-character JSON string gives a length of 31.
        jsonStr = ArrayUtils.contact(jsonStr, (byte) 0x00);

        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        // This byte repeats the value returned by getType.
        packageData.addBytes((byte) 0x16);
        packageData.addBytes((byte) 0xE9);
        packageData.addBytes(getLittleEndian(0x00));
        packageData.addBytes(getLittleEndian(jsonStr.length));
        packageData.addBytes(jsonStr);
        // The CRC is computed over every byte added so far, so it has to be the last byte added;
        // anything added after it would not be covered.
        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));

        return packageData.getData();
    }

    @Override
    public boolean isParameterOK() {
        // The time check uses the three-argument form, while the other three checks pass false,
        // which matches getRequestData adding those keys only when they are present.
        return isTypeParameterOK(Long.class, params.get(KEY_SetTIME), KEY_SetTIME) &&
                isTypeParameterOK(Integer.class, params.get(KEY_SetOxiThr), KEY_SetOxiThr, false) &&
                isTypeParameterOK(Integer.class, params.get(KEY_SetMotor), KEY_SetMotor, false) &&
                isTypeParameterOK(Integer.class, params.get(KEY_SetPedtar), KEY_SetPedtar, false);
    }


}
