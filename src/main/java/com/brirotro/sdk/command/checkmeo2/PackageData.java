/*
 * Holds a packet's header fields and collects payload bytes until totalSize is reached. The
 * private parsers turn a payload into a map for the callback: device info is decoded as JSON text,
 * and real-time data as a fixed little-endian layout.
 */
package com.brirotro.sdk.command.checkmeo2;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.GSON;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class PackageData {
    public byte header;
    public byte CMD;
    public byte nCMD;
    public int bufSize;
    public int packageNumber;
    public byte[] buf = new byte[0];
    public byte crc8;
    /**
     * The Integer.MAX_VALUE default means addBytes never trims and isFull stays false until a real
     * size is assigned.
     */
    public int totalSize = Integer.MAX_VALUE;
    public byte[] data = new byte[0];

    /**
     * Appends and then drops anything beyond totalSize. For example, with totalSize 10 and 8 bytes
     * already held, adding 5 gives 13, which is cut back to 10, and isFull becomes true.
     */
    public void addBytes(byte... bytes) {
        data = ArrayUtils.contact(data, bytes);
        if (data.length > totalSize) {
            data = Arrays.copyOfRange(data, 0, totalSize);
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getSize() {
        return data.length;
    }

    public boolean isFull() {
        return data.length == totalSize;
    }

    private void parseDeviceInfo(byte[] data, Callback callback) {
        // new String uses the platform default charset, and trim strips leading and trailing
        // characters up to U+0020, including NUL padding, before JSON parsing.
        Map<String, Object> result = GSON.fromJson(new String(data).trim(), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        if (callback != null) {
            callback.onComplete(result);
        }
    }

    /**
     * Layout: byte 0 is SpO2, bytes 1–2 are pulse rate, bytes 3–6 are steps, byte 7 is battery,
     * byte 8 is charging status and bytes 9–12 are reserved. For example, pulse-rate bytes 0x48
     * 0x00 decode little-endian to 72.
     */
    private void parserRealTimeData(byte[] data, Callback callback) {
        byte spo2 = ByteBuffer.wrap(Arrays.copyOfRange(data, 0, 1)).get();
        short pr = ByteBuffer.wrap(Arrays.copyOfRange(data, 1, 3)).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int step = ByteBuffer.wrap(Arrays.copyOfRange(data, 3, 7)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte battery = ByteBuffer.wrap(Arrays.copyOfRange(data, 7, 8)).get();
        byte chargingStatus = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, 9)).get();
        int reserve = ByteBuffer.wrap(Arrays.copyOfRange(data, 9, 13)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        Map<String, Object> result = new LinkedHashMap<>();
        // Masking reports the byte and short fields as unsigned values. steps stays a signed int,
        // and reserve & 0xff keeps only the low byte of the 4-byte value.
        result.put(CheckmeO2Constants.DataKeys.spo2, spo2 & 0xff);
        result.put(CheckmeO2Constants.DataKeys.pr, pr & 0xffff);
        result.put(CheckmeO2Constants.DataKeys.steps, step);
        result.put("battery", battery & 0xff);
        result.put(CheckmeO2Constants.DataKeys.chargingStatus, chargingStatus & 0xff);
        result.put("reserve", reserve & 0xff);
        if (callback != null) {
            callback.onComplete(result);
        }
    }
}
