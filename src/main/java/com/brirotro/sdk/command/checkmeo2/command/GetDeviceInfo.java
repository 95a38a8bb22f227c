/*
 * Requests device information and returns it as a map parsed from the JSON text the device sends
 * back.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.base.CommandType;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.GSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetDeviceInfo extends BaseCommand {


    public GetDeviceInfo(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public int getType() {
        return CommandType.getDeviceInfo;
    }

    /**
     * The frame is AA, 0x14 and its complement 0xEB, then package number 0 and payload length 0
     * (two little-endian bytes each), then a CRC8 over those seven bytes, for eight bytes in all.
     */
    @Override
    public byte[] getRequestData() {
        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        packageData.addBytes(CommandType.getDeviceInfo);
        packageData.addBytes((byte) 0xEB);

        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));

        return packageData.getData();
    }

    @Override
    public void onRealParser(PackageData response) {
        Map<String, Object> map = GSON.fromJson(
                new String(response.buf).trim(),
                new TypeToken<LinkedHashMap<String, Object>>() {}.getType()
        );

        if (map.containsKey("CurState")) {
            map.remove("CurState");
        }
        onComplete(map);
    }
}
