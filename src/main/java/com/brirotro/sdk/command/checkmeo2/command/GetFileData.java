/*
 * Reads one numbered package of a file from the device and returns its raw bytes. The caller
 * supplies the package number in params. The reply payload is passed on unchanged under the "data"
 * key.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.model.Device;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetFileData extends BaseCommand {

    public static final String KEY_packageNumber = "packageNumber";

    public GetFileData(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public int getType() {
        return 4;
    }

    // header, cmd, ~cmd, packageNumber (LE), dataLen = 0 (LE), crc8
    @Override
    public byte[] getRequestData() {
        Integer packageNumber = (Integer) params.get(KEY_packageNumber);
        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        packageData.addBytes((byte) 0x04);
        packageData.addBytes((byte) 0xFB);

        // Package number 3 is sent as 03 00, and numbers above 65535 keep only their low 16 bits.
        // 0xFB above is the complement of command 0x04.
        packageData.addBytes(BaseCommand.getLittleEndian(packageNumber));
        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));

        return packageData.getData();
    }

    // 参数是否合法
    @Override
    public boolean isParameterOK() {
        // Accepts the package number if either the boxed Integer check or the primitive int check
        // succeeds.
        return
                // 判断类型
                isTypeParameterOK(Integer.class, params.get(KEY_packageNumber), KEY_packageNumber) ||
                        isTypeParameterOK(int.class, params.get(KEY_packageNumber), KEY_packageNumber);
    }

    // 返回需要处理的数据
    @Override
    public void onRealParser(PackageData response) {
        // The whole payload goes back as one byte array, with no length check against the
        // requested package.
        byte[] values = response.buf;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", values);
        onComplete(result);
    }

    @Override
    public String getTypeName() {
        // Fixed name, because type 4 has no matching field in CommandType and the lookup would
        // return null.
        return "getFileData";
    }
}
