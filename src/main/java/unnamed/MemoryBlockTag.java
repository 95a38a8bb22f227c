/*
 * Maps a device's block of 16-bit registers both to a byte data area and to a TagConfig settings
 * object, using the register access and word count it inherits from ProtocolBase. getCapacity
 * reads register 9 to size the data area, and writeData and readData start at the same address
 * derived from it, packing two bytes per word. decode reads every register and unpacks mode bits,
 * flags, two-bit codes, nibbles and three pointed-to fields. encode builds the matching word image
 * in a local array and returns only a status code.
 */
package unnamed;

import device.driver.core.exceptions.DeviceOpenException;

public class MemoryBlockTag extends ProtocolBase {
    /**
     * Static and shared by all instances; the constructor passes its own argument to the
     * superclass and does not set this field.
     */
    public static FtdiDevice session;

    public static final String MODEL_CODE = "6014";

    public static final byte FLAG_SIZE_BYTE = (byte) 0x000F;       // 00001111

    public static final int MODE_THREE = 3;
    /**
     * Spans bits 8 and 9, the same mask decode applies to v[6] when extracting codeB.
     */
    public static final int FLAG_BIT_8 = 0x0300;
    public static final int BLOCK_SIZE = 4;

    public static final int FLAG_BIT_3 = 0x0008;

    public static final int FLAG_BIT_10 = 0x0400;
    public static final int FLAG_BIT_11 = 0x0800;

    /**
     * @param session FTDI Device
     */
    public MemoryBlockTag(FtdiDevice session) throws DeviceOpenException {
        super(session);
        setModelCode(FLAG_SIZE_BYTE);
    }

    /**
     * Each byte of register 9, halved plus one, is subtracted as a word count. Example: register 9
     * = 0x0A14 gives 20/2+1 = 11 and 10/2+1 = 6, so with 128 words the capacity is 2*(128-11-6) =
     * 222 bytes. Each call reads the register again.
     */
    @Override
    public int getCapacity() {
        int val1 = readRegister((short) 9);
        int ref1 = (val1 & 0x00FF) / 2 + 1;
        int ref2 = ((val1 & 0xFF00) >> 8) / 2 + 1;
        return 2 * (wordCount - ref1 - ref2);
    }

    /**
     * Returns 0 when the data exceeds the capacity, and also for an empty array because the loop
     * never runs; otherwise returns the number of bytes written.
     */
    @Override
    public int writeData(byte[] originalValues) {
        if (originalValues.length > getCapacity()) {
            return 0;
        }
        // Data starts just below the area sized by getCapacity: with 128 words and a capacity of
        // 222 this is 128-111-1 = 16.
        short memAddress = (short) (wordCount - getCapacity() / 2 - 1);
        for (int counter = 0; counter < originalValues.length; ) {
            byte byte1 = originalValues[counter];
            // Bytes pair into words low byte first, and an odd length pads the last high byte with
            // 0, so {0x12,0x34,0x56} writes 0x3412 then 0x0056.
            byte byte2 = ((counter + 1) < originalValues.length) ? originalValues[counter + 1] : 0;
            int b2x = (byte2 & 0x00FF) << 8;
            int b1x = byte1 & 0x00FF;
            short word = (short) (b2x | b1x);
            writeRegister(memAddress, word);

            memAddress++;
            counter = counter + 2;
        }
        return originalValues.length;
    }

    @Override
    public byte[] readData(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        // Returns null for zero bytes or for more bytes than the capacity; the start address below
        // must match writeData's so the same bytes come back.
        if ((bufferSize == 0) || (bufferSize > getCapacity())) {
            return null;
        }
        short memoryAddress = (short) (wordCount - getCapacity() / 2 - 1);
        for (int counter = 0; counter < bufferSize; ) {
            int word = readRegister(memoryAddress++);
            // For an odd size, the high byte of the last word is dropped.
            if (1 + counter < bufferSize) {
                // Reading puts the high byte at the odd index and the low byte at the even index,
                // matching writeData's packing.
                buffer[1 + counter] = (byte) ((word & 0xFF00) >> 8);
            }
            buffer[counter] = (byte) (word & 0x00FF);
            counter = counter + 2;
        }
        return buffer;
    }

    /**
     * Returns an unfilled TagConfig when hasError is set, and null when any read or index step
     * throws, for example when wordCount is below 15.
     */
    @Override
    public FtdiDeviceConfig decode() {
        TagConfig config = new TagConfig();
        int[] v = new int[wordCount];
        if (hasError) {
            return config;
        }
        try {
            for (short i = 0; i < wordCount; i++) {
                v[i] = readRegister((short) i);
            }
            config.modeNone = false;
            // A mode is picked only when a single one of the low four bits is set; combinations
            // such as 3 or 9 fall to default and are read as modeNone.
            switch (v[0] & 0x000F) /*confBits 0=setNone 1=setA 2=setB 4=setC 8=setD*/ {
                case 1: {
                    config.modeA = true;
                    break;
                }
                case 2: {
                    config.modeB = true;
                    break;
                }
                case 4: {
                    config.modeC = true;
                    break;
                }
                case 8: {
                    config.modeD = true;
                    break;
                }
                case 0: {
                    config.modeNone = true;
                    break;
                }
                default: {
                    config.modeNone = true;
                    break;
                }
            }
            if ((v[0] & 0x0010) > 0 /*bit4*/) {
                config.bit4 = true;
                config.bit4Off = false;
            } else {
                config.bit4 = false;
                config.bit4Off = true;
            }
            if ((v[0] & 0x0100) > 0 /*bit8*/) {
                config.bit8 = true;
            } else {
                config.bit8 = false;
            }
            if ((v[0] & 0x0200/**bit9**/) > 0) {
                config.bit9 = true;
            } else {
                config.bit9 = false;
            }
            if ((v[0] & FLAG_BIT_10) > 0) {
                config.bit10 = true;
            } else {
                config.bit10 = false;
            }
            // Unlike the other bits, bit15 is only ever set here and never cleared, so it keeps
            // whatever value the new TagConfig starts with.
            if ((v[0] & 0x8000/**bit15**/) > 0) {
                config.bit15 = true;
            }

            config.field1 = (short) v[1];
            config.field2 = (short) v[2];

            applyFlags1(config, v[4]);
            applyFlags2(config, v[5]);

            // The two-bit mask yields 0 to 3, so every value hits a case and the default is never
            // reached; the codeB switch below works the same way on bits 8 and 9.
            switch (v[6] & 0x0003) {
                case 0: {
                    config.codeA = 0;
                    break;
                }
                case 1: {
                    config.codeA = 1;
                    break;
                }
                case 2: {
                    config.codeA = 2;
                    break;
                }
                case 3: {
                    config.codeA = 3;
                    break;
                }
                default: {
                    break;
                }
            }
            if ((v[6] & 0x0004) > 0 /**flagL**/) {
                config.flagL = true;
            } else {
                config.flagL = false;
            }
            if ((v[6] & 0x0008) > 0/**flagM**/) {
                config.flagM = true;
            } else {
                config.flagM = false;
            }
            switch ((short) (v[6] & 0x0300) >> 8) {
                case 0: {
                    config.codeB = 0;
                    break;
                }
                case 1: {
                    config.codeB = 1;
                    break;
                }
                case 2: {
                    config.codeB = 2;
                    break;
                }
                case 3: {
                    config.codeB = 3;
                    break;
                }
                default: {
                    break;
                }
            }
            if ((v[6] & 0x0400/**flagO**/) > 0) {
                config.flagO = true;
            } else {
                config.flagO = false;
            }
            if ((v[6] & 0x0800/**flagP**/) > 0) {
                config.flagP = true;
            } else {
                config.flagP = false;
            }
            // Ten 4-bit values are unpacked low nibble first across v[12], v[13] and the low byte
            // of v[14].
            config.nibble0 = (byte) (short) (v[12] >> 0 & 0x000F);
            config.nibble1 = (byte) (short) (v[12] >> 4 & 0x000F);
            config.nibble2 = (byte) (short) (v[12] >> 8 & 0x000F);
            config.nibble3 = (byte) (short) (v[12] >> 12 & 0x000F);
            config.nibble4 = (byte) (short) (v[13] >> 0 & 0x000F);
            config.nibble5 = (byte) (short) (v[13] >> 4 & 0x000F);
            config.nibble6 = (byte) (short) (v[13] >> 8 & 0x000F);
            config.nibble7 = (byte) (short) (v[13] >> 12 & 0x000F);
            config.nibble8 = (byte) (short) (v[14] >> 0 & 0x000F);
            config.nibble9 = (byte) (short) (v[14] >> 4 & 0x000F);

            // The low byte of each pointer word is halved to get the word index passed to
            // readField, so a low byte of 80 gives index 40.
            config.valueB = readField((v[7] & 0xFF) / 2, v); //valB
            config.valueC = readField((v[8] & 0xFF) / 2, v); //valC
            config.valueD = readField((v[9] & 0xFF) / 2, v); //valD
        } catch (Exception ex) {
            config = null;
        }
        return config;
    }

    /**
     * Returns 0 on success, 2 when field1 or field2 is zero, and 1 for any other failure. That
     * includes a config whose class is not exactly TagConfig, so subclasses are rejected.
     */
    @Override
    public short encode(FtdiDeviceConfig conf) {
        int[] v = new int[wordCount];
        if (conf.getClass() != TagConfig.class) {
            return 1;
        }
        TagConfig tagConfig = (TagConfig) conf;

        try {
            // modeA, modeB and modeC exclude each other, with A taking priority, but modeD is ORed
            // in independently; A with D gives 0x0009, which decode reads back as modeNone.
            if (tagConfig.modeA == true) {
                v[0] |= 0x0001;
            } else if (tagConfig.modeB == true) {
                v[0] |= 0x0002;
            } else if (tagConfig.modeC == true) {
                v[0] |= 0x0004;
            }
            if (tagConfig.modeD == true) {
                v[0] |= 0x0008;
            }
            if (tagConfig.bit4 == true) {
                v[0] |= 0x0010;
            }
            if (tagConfig.bit8 == true) {
                v[0] |= 0x0100;
            }
            if (tagConfig.bit9 == true) {
                v[0] |= 0x0200;
            }

            if (tagConfig.bit10 == true) {
                v[0] |= 0x0400/**FLAG_BIT_10**/;
            }

            if (tagConfig.bit15 == true) {
                v[0] |= 0x8000;
            }
            v[1] = tagConfig.field1;
            v[2] = tagConfig.field2;

            v[3] |= 0x0900;

            v[4] = computeFlags1(conf);
            v[5] = computeFlags2(conf);
            // A code of -1 means unset and adds nothing; other codes are ORed in unmasked, so they
            // must stay within 0 to 3 to keep clear of the flag bits.
            v[6] |= (tagConfig.codeA == -1) ? 0 : tagConfig.codeA; // 00000011
            if (tagConfig.flagL == true) {
                v[6] |= 0x0004;
            }
            if (tagConfig.flagM == true) {
                v[6] |= 0x0008;
            }

            v[6] |= (tagConfig.codeB == -1) ? 0 : (tagConfig.codeB) << 8; // 00000011
            if (tagConfig.flagO == true) {
                v[6] |= 0x0400;
            }
            if (tagConfig.flagP == true) {
                v[6] |= 0x0800;
            }

            int next = 0;

            // The fields are chained: valueB starts at 80, and each writeField result becomes the
            // start of the next field; valueD is written only when hasValueD is set.
            next = writeField(tagConfig.valueB, v, 80, 7, false);
            next = writeField(tagConfig.valueC, v, next, 8, false);
            if (tagConfig.hasValueD) {
                next = writeField(tagConfig.valueD, v, next, 9, false);
            }
            v[10] = (byte) 0x0000;
            v[11] = (byte) 0x0000;
            v[12] = (byte) 0x0000;

            // Nibble values must stay within 0 to 15, since a larger or negative byte would
            // overlap the neighbouring nibbles through the OR.
            v[12] |= tagConfig.nibble0 << 0;
            v[12] |= tagConfig.nibble1 << 4;
            v[12] |= tagConfig.nibble2 << 8;
            v[12] |= tagConfig.nibble3 << 12;

            v[13] = (byte) 0x0000;

            v[13] |= (tagConfig.nibble4 | (tagConfig.nibble5 << 4) | (tagConfig.nibble6 << 8) | (tagConfig.nibble7 << 12));

            v[14] = (byte) 0x0000;

            v[14] |= tagConfig.nibble8 << 0;
            v[14] |= tagConfig.nibble9 << 4;

            v[15] = checksumSeed;
            // Writing index 69 means a wordCount below 70 throws, which yields status 1.
            v[69] = 72;

            // The seed check runs before the field check, so a seed of 70 returns 1 even when
            // field1 or field2 is zero.
            short chksum = (short) v[15];
            if (chksum == 70) {
                return 1;
            }
            if ((v[1] == 0) || (v[2] == 0)) {
                return 2;
            }
            if (!validate(v, wordCount)) {
                return 1;
            }

            return 0; //No error
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception here reports an error (1).
            return 1;
        }
    }
}
