/*
 * Builds the fixed, payload-free packet that ends a file transfer. Its command byte 0x05 matches
 * the type returned by getType.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.model.Device;

/**
 * Closes the file that GetFileStart opened, once GetFileData has read all of it.
 */
public class GetFileEnd extends BaseCommand {

    public GetFileEnd(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public int getType() {
        // The same value as the command byte written into the packet below.
        return 5;
    }

    // header, cmd, ~cmd, packageNumber = 0 (LE), dataLen = 0 (LE), crc8
    @Override
    public byte[] getRequestData() {
        PackageData packageData = new PackageData();
        packageData.addBytes((byte) 0xAA);
        packageData.addBytes((byte) 0x05);
        // The bitwise complement of the command byte: 0x05 ^ 0xFF = 0xFA.
        packageData.addBytes((byte) 0xFA);

        packageData.addBytes(BaseCommand.getLittleEndian(0));
        packageData.addBytes(BaseCommand.getLittleEndian(0));
        // Computed over the seven bytes built above, then appended as the eighth.
        packageData.addBytes((byte) CRC8.crc8(packageData.getData()));

        return packageData.getData();
    }

    @Override
    public String getTypeName() {
        return "getFileEnd";
    }
}
