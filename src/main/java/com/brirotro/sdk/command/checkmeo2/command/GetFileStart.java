/*
 * Opens a file transfer by sending a file name, and returns the file length the device reports.
 * The name comes from params, and the first four bytes of the reply payload give the length.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.ArrayUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetFileStart extends BaseCommand {
    public static final String KEY_fileName = "fileName";

    public GetFileStart(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public int getType() {
        return 3;
    }

    // header, cmd, ~cmd, packageNumber = 0 (LE), dataLen (LE), null-terminated file name, crc8
    @Override
    public byte[] getRequestData() {
        String fileName = (String) params.get(KEY_fileName);
        // The name is encoded as US-ASCII, so unmappable characters become '?', and a zero byte is
        // added at the end. "ab" becomes 61 62 00 with payload length 3, giving an 11-byte frame.
        byte[] fileNameBytes = ArrayUtils.contact(fileName.getBytes(StandardCharsets.US_ASCII), (byte) 0);
        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        packageData.addBytes((byte) 0x03);
        // 0xFC is the complement of command 0x03.
        packageData.addBytes((byte) 0xFC);

        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes(BaseCommand.getLittleEndian(fileNameBytes.length));
        packageData.addBytes(fileNameBytes);
        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));

        return packageData.getData();
    }

    // 参数是否合法
    @Override
    public boolean isParameterOK() {
        return
                // 判断类型
                isTypeParameterOK(String.class, params.get(KEY_fileName), KEY_fileName);

    }

    // 返回需要处理的数据
    @Override
    public void onRealParser(PackageData response) {
        byte[] data = response.buf;
        Map<String, Object> result = new LinkedHashMap<>();
        // getInt reads the first four payload bytes as little-endian, so 00 10 00 00 gives 4096. A
        // payload shorter than four bytes makes ByteBuffer throw BufferUnderflowException.
        result.put("fileLength", ByteBuffer.wrap(Arrays.copyOfRange(data, 0, data.length)).order(ByteOrder.LITTLE_ENDIAN).getInt());
        onComplete(result);
    }

    @Override
    public String getTypeName() {
        // Fixed name, because type 3 has no matching field in CommandType.
        return "getFileStart";
    }
}
