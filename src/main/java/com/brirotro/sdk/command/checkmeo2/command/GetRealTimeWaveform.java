/*
 * Requests live readings with a waveform chunk at a chosen sample rate and completes with a map.
 * isParameterOK limits sampleRate to null, 0 or 1, and getRequestData sends it as a two-byte
 * payload. onRealParser uses isDeviceValid to pick one of two payload layouts. Both layouts read
 * the waveform count from bytes 10–11, and waveformCount clamps it to the bytes actually present.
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
import java.util.Map;

public class GetRealTimeWaveform extends BaseCommand {


    public static final String KEY_sampleRate = "sampleRate";

    public GetRealTimeWaveform(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public int getType() {
        return CommandType.getRealTimeWaveform;
    }

    @Override
    public byte[] getRequestData() {
        Integer sampleRate = (Integer) params.get(KEY_sampleRate);
        // A missing sampleRate is sent as 0, which isParameterOK also allows.
        if (sampleRate == null) sampleRate = 0;

        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        packageData.addBytes(CommandType.getRealTimeWaveform);
        packageData.addBytes((byte) 0xE4);


        // Package number 0, payload length 2, then the rate. Rate 1 gives AA 1B E4 00 00 02 00 01
        // 00 plus the CRC8, ten bytes in all.
        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes(BaseCommand.getLittleEndian(2));
        packageData.addBytes(BaseCommand.getLittleEndian(sampleRate));
        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));
        return packageData.getData();
    }

    // 参数是否合法
    @Override
    public boolean isParameterOK() {
        Integer sampleRate = (Integer) params.get(KEY_sampleRate);
        // Null passes, as do 0 and 1. Any other value reports error 5000 through onError and then
        // returns false.
        if (sampleRate != null && sampleRate != 0 && sampleRate != 1) {
            onError(5000, "parameter sampleRate must be one of {0, 1}， current = " + sampleRate);
            return false;
        }
        return true;
    }

    // 返回需要处理的数据
    @Override
    public void onRealParser(PackageData response) {

        byte[] data = response.buf;
        Map<String, Object> map = new LinkedHashMap<>();
        // Matching devices carry pi at byte 5 and time bytes at 6–9. Other devices carry time
        // bytes at 5–9.
        if (isDeviceValid(device.getExtras())) {
            map.putAll(parseBrirotroDevice(data));
        } else {
            map.putAll(parseGeneralDevice(data));
        }
        onComplete(map);


    }

    private Map<String, Object> parseGeneralDevice(byte[] data) {
        // Layout: spo2 at byte 0, pulse rate at 1–2 (little-endian, with 0 or 0xFFFF becoming -1),
        // battery at 3, charging state at 4, and a five-byte slice at 5–9 that is not put in the
        // map. The waveform length sits at 10–11, with samples from byte 12.
        int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(data, 0, 1)).get() & 0xFF;
        byte[] prData = Arrays.copyOfRange(data, 1, 3);
        int pr = ByteBuffer.wrap(prData).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        if (pr == 0 || pr == 0xFFFF) {
            pr = -1;
        }
        byte[] batteryData = Arrays.copyOfRange(data, 3, 4);
        int battery = ByteBuffer.wrap(batteryData).get() & 0xFF;

        byte[] chargingStatusData = Arrays.copyOfRange(data, 4, 5);
        int chargingStatus = ByteBuffer.wrap(chargingStatusData).get() & 0xFF;
        byte[] timeStampData = Arrays.copyOfRange(data, 5, 10);
        short waveform_len = ByteBuffer.wrap(Arrays.copyOfRange(data, 10, 12)).order(ByteOrder.LITTLE_ENDIAN).getShort();
        // The declared length is a signed short, so values of 0x8000 and above are negative and
        // clamp to 0.
        int waveformCount = waveformCount(waveform_len, data.length);
        int[] waveform_data = new int[waveformCount];
        byte[] waveform_data_byte = Arrays.copyOfRange(data, 12, waveformCount + 12);
        for (int i = 0; i < waveform_data_byte.length; i++) {
            // Each sample is stored unsigned, 0–255. waveform_len reports the clamped count, not
            // the declared one.
            waveform_data[i] = waveform_data_byte[i] & 0xFF;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("spo2", spo2);
        map.put("pr", pr);
        map.put("battery", battery);
        map.put("chargingStatus", chargingStatus);
        map.put("waveform_len", waveformCount);
        map.put("waveform_data", waveform_data);
        return map;
    }

    private Map<String, Object> parseBrirotroDevice(byte[] data) {
        int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(data, 0, 1)).get() & 0xFF;
        byte[] prData = Arrays.copyOfRange(data, 1, 3);
        int pr = ByteBuffer.wrap(prData).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        if (pr == 0 || pr == 0xFFFF) {
            pr = -1;
        }
        byte[] batteryData = Arrays.copyOfRange(data, 3, 4);
        int battery = ByteBuffer.wrap(batteryData).get() & 0xFF;

        byte[] chargingStatusData = Arrays.copyOfRange(data, 4, 5);
        int chargingStatus = ByteBuffer.wrap(chargingStatusData).get() & 0xFF;
        // pi sits at byte 5 in tenths and is stored as a float, so 25 gives 2.5.
        int pi = ByteBuffer.wrap(Arrays.copyOfRange(data, 5, 6)).order(ByteOrder.LITTLE_ENDIAN).get() & 0xff;
        byte[] timeStampData = Arrays.copyOfRange(data, 6, 10);
        short waveform_len = ByteBuffer.wrap(Arrays.copyOfRange(data, 10, 12)).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int waveformCount = waveformCount(waveform_len, data.length);
        int[] waveform_data = new int[waveformCount];
        byte[] waveform_data_byte = Arrays.copyOfRange(data, 12, waveformCount + 12);
        for (int i = 0; i < waveform_data_byte.length; i++) {
            waveform_data[i] = waveform_data_byte[i] & 0xFF;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("spo2", spo2);
        map.put("pr", pr);
        map.put("battery", battery);
        map.put("chargingStatus", chargingStatus);
        map.put("pi", pi / 10f);
        map.put("waveform_len", waveformCount);
        map.put("waveform_data", waveform_data);
        return map;
    }

    /**
     * Keeps the count between 0 and the number of bytes after the 12-byte prefix. A declared 125
     * with a 100-byte payload gives 88, and a declared -3 gives 0.
     */
    private static int waveformCount(short declaredLength, int dataLength) {
        return Math.max(0, Math.min(declaredLength, dataLength - 12));
    }

}
