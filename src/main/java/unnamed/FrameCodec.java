/*
 * Packs a device configuration into a frame of 64 16-bit register slots and reads it back, and
 * uses the slots left after the header and three strings as a user data area. getCapacity derives
 * that area's size from the high bytes of slots 7, 8 and 9, and writeData and readData place the
 * data in the top part of the frame. checkFrame builds a frame from a config and checks it without
 * writing it. decodeFrame reads all slots and rebuilds a config from them.
 */
package unnamed;

public class FrameCodec extends ProtocolBase {
    public static final short MAX_SLOTS = 64;
    public static final short LAST_SLOT = MAX_SLOTS - 1;

    public FrameCodec(FtdiDevice device) {
        super(device);
    }

    @Override
    public int writeData(byte[] data) {
        // Too-long input writes nothing and reports 0 bytes written, so callers must compare the
        // return value with the length they passed.
        if (data.length > getCapacity()) {
            return 0;
        }
        // Data sits just below the last slot; a capacity of 44 bytes gives a first slot of 63 - 22
        // = 41.
        int max = (short)(LAST_SLOT - getCapacity() / 2);

        // 每两个字节组成一个字（低字节在前）写入一个槽
        for (int i = 0,slot = max; i < data.length; i += 2,slot += 1) {
            // Two bytes go into each slot, low byte first, and an odd last byte gets a zero high
            // byte; for example {0x12, 0x34, 0x56} writes 0x3412 to the first slot and 0x0056 to
            // the next.
            int temp = 0;
            temp = data[i] & 0xFF | (((i + 1 < data.length) ? (data[i+1] & 0xFF) : 0) << 8) ;
            writeRegister((short)slot, (short)temp);
        }
        return data.length;
    }

    @Override
    public short checkFrame(FtdiDeviceConfig deviceConfig) {
        int retval;
        int[] frame = new int[MAX_SLOTS];
        // Only the exact FtdiDeviceConfig class is accepted, so a subclass instance gives 1 at
        // once.
        if (deviceConfig.getClass() != FtdiDeviceConfig.class) {
            return 1;
        }
        try {
            // Starting from 1, i + 9 makes the manufacturer string begin at word 10, which is
            // where decodeFrame starts reading strings.
            int i = 1;
            frame[1] = deviceConfig.vendorId;
            frame[2] = deviceConfig.productId;
            int temp = 512;
            frame[3] = temp;
            frame[4] = computeFlags(deviceConfig);
            temp = 7;
            i = writeString(deviceConfig.manufacturer, frame, i + 9, temp, true) + deviceConfig.manufacturer.length() + 2;
            temp = 8;
            i = writeString(deviceConfig.product, frame, i, temp, true) + deviceConfig.product.length() + 2;
            if (deviceConfig.serialNumberEnabled) {
                temp = 9;
                writeString(deviceConfig.serialNumber, frame, i, temp, true);
                // 序列号为空时抛出异常
                deviceConfig.serialNumber.length();
            }
            // Zero vendor or product IDs give 2, ahead of the checksum, so callers can tell this
            // case apart from a checksum failure (1).
            if (frame[1] == 0x0000 || frame[2] == 0x0000) {
                retval = 2;
            } else if (verifyChecksum(frame, (short)(MAX_SLOTS - 1))) {
                retval = 0;
            } else {
                retval = 1;
            }
        } catch (Exception e3) {
            // Any exception, the null serial number included, returns 1.
            e3.printStackTrace();
            retval = 1;
        }
        return (short)retval;
    }

    @Override
    public byte[] readData(int nbytes) {

        byte[] data = new byte[nbytes];
        // A zero length or one above getCapacity() - 1 returns null instead of an array, so
        // callers must check for null.
        if (nbytes == 0 || nbytes > getCapacity() - 1) {
            data = null;
        } else {
            int temp;
            // This uses the same start slot as writeData, so bytes read back match bytes written
            // when the capacity has not changed in between.
            int max = (short)(LAST_SLOT - getCapacity() / 2);

            // 每个槽的低字节在前，高字节在后
            for (int i = 0,slot = max; i < nbytes; i += 2,slot += 1) {
                temp = (int)readRegister((short)slot);
                if ((i + 1) < nbytes) {
                    data[i + 1] = (byte)((temp & 0xff00) >> 8);
                }
                // For an odd nbytes, the final slot's high byte is dropped.
                data[i] = (byte)(temp & 0xff);
            }
        }
        return data;
    }

    @Override
    public int getCapacity() {
        // 除去头部和三个字符串后剩余的字节数
        int nbytes = (LAST_SLOT - (((readRegister((short)7) & 0xFF00) >> 8) / 2 + 10 + ((readRegister((short)8) & 0xFF00) >> 8) / 2 + 1)
                - ((0xFF00 & readRegister((short)9)) >> 8) / 2) * 2;
        return nbytes;
    }

    @Override
    public FtdiDeviceConfig decodeFrame() {
        FtdiDeviceConfig deviceConfig = new FtdiDeviceConfig();
        int[] word = new int[MAX_SLOTS];
        try {
            // All 64 slots are read first, so the string parsing below works on one consistent
            // snapshot.
            for(int i=0; i < MAX_SLOTS; i++) {
                word[i] = readRegister((short)i);
            }
            deviceConfig.vendorId = (short) word[1];
            deviceConfig.productId = (short) word[2];
            decodeFlags(deviceConfig, word[4]);

            int pos = 10;
            String sn = readString(pos, word);
            deviceConfig.manufacturer = sn;
            // Each string is followed by one word in the frame, so the next string starts its
            // length + 1 words further on.
            pos += sn.length() + 1;
            String sn1 = readString(pos, word);
            deviceConfig.product = sn1;
            pos += sn1.length() + 1;
            String sn2 = readString(pos, word);
            deviceConfig.serialNumber = sn2;
        } catch (Exception e) {
            // Any failure during reading or parsing gives null, not a partly filled config.
            deviceConfig = null;
        }
        return deviceConfig;
    }
}
