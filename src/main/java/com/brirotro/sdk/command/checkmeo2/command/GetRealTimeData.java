/*
 * Polls the current spo2, pulse rate, steps, battery and charging state and completes with them as
 * a map. Devices that pass isDeviceValid also get a pi value read from a later byte.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.base.CommandType;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.model.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class GetRealTimeData extends BaseCommand {


    public GetRealTimeData(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public int getType() {
        return CommandType.getRealTimeData;
    }

    @Override
    public byte[] getRequestData() {

        // Eight-byte frame: AA, then 0x17 and its complement 0xE8, then a zero package number, a
        // zero payload length and the CRC8.
        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        packageData.addBytes(CommandType.getRealTimeData);
        packageData.addBytes((byte) 0xE8);

        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes(BaseCommand.getLittleEndian(0));

        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));

        return packageData.getData();
    }

    @Override
    public void onRealParser(PackageData response) {
        byte[] data = response.buf;
        byte spo2 = ByteBuffer.wrap(Arrays.copyOfRange(data, 0, 1)).get();
        // Pulse rate is an unsigned little-endian 16-bit value, and both 0 and 0xFFFF become -1.
        int pr = ByteBuffer.wrap(Arrays.copyOfRange(data, 1, 3)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        if (pr == 0 || pr == 0xFFFF) {
            pr = -1;
        }
        // Four bytes are read but only the low 16 bits are kept, so 70000 (0x11170) reports 4464.
        int steps = ByteBuffer.wrap(Arrays.copyOfRange(data, 3, 7)).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFF;
        byte battery = ByteBuffer.wrap(Arrays.copyOfRange(data, 7, 8)).get();
        byte chargingStatus = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, 9)).get();
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();

        if (isDeviceValid(device.getExtras())) {
            // Byte 10 holds pi in tenths, so 25 gives 2.5. Arrays.copyOfRange pads with zero if
            // the payload ends at byte 10.
            int pi = ByteBuffer.wrap(Arrays.copyOfRange(data, 10, 11)).order(ByteOrder.LITTLE_ENDIAN).get() & 0xff;
            float onePlace = pi / 10f;
            result.put("pi", onePlace);
        } else {
            int buffMqc = ByteBuffer.wrap(Arrays.copyOfRange(data, 9, 13)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }


        // Host time in milliseconds, rounded to the nearest whole second: 12499 gives 12000 and
        // 12500 gives 13000.
        result.put("time", 1000 * Math.round(System.currentTimeMillis() / 1000.0));
        // Signed bytes are masked to 0–255 before they are stored.
        result.put("spo2", spo2 & 0xFF);
        result.put("pr", pr);
        result.put("steps", steps);
        result.put("flash", false);
        result.put("battery", battery & 0xFF);
        result.put("chargingStatus", chargingStatus & 0xFF);
        onComplete(result);
    }


}
