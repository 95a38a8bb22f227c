/*
 * Translates a StatePacket to and from a 128-register image on the device given to the
 * constructor, and keeps raw byte payloads in a data area at the top of that space. encodeState
 * fills a local array and sends it with one sendRegisters call; decodeState reads every register,
 * then unpacks the same layout: flags in 0, points in 1 and 2, control and flag words in 4 and 5,
 * selectors in 6, section entries in 7 to 9, timeout in 10, a split value in 11 and 12, slot bytes
 * in 13 to 16. writeData and readData both place the data area from register 9 via
 * getDataCapacity.
 */
package unnamed;

public class RegisterProtocolCodec extends ProtocolBase {
    /**
     * BIT_0100 through BIT_8000 equal the register 5 bits 256 to 32768 that encodeState sets for
     * bit8 to bit15, REG5_BIT_10 to REG5_BIT_80 the bits for bit4 to bit7Alt, and MASK_03 and
     * MASK_30 the two-bit selector fields decodeState takes from register 6.
     */
    public static final int BIT_0100 = 256;
    public static final int BIT_0200 = 512;
    public static final int BIT_0400 = 1024;
    public static final int BIT_0800 = 2048;
    public static final int BIT_1000 = 4096;
    public static final int BIT_2000 = 8192;
    public static final int BIT_4000 = 16384;
    public static final int BIT_8000 = 32768;
    public static final int MASK_03 = 3;
    public static final int MASK_30 = 48;
    public static final int BIT_04 = 4;
    public static final int BIT_08 = 8;
    public static final int BIT_40 = 64;
    public static final int BIT_80 = 128;
    public static final String VERSION_CODE = "6015";
    public static final byte MODE_0 = 0;
    public static final byte MODE_1 = 1;
    public static final byte MODE_2 = 2;
    public static final byte MODE_3 = 3;
    public static final int VALUE_73 = 73;
    public static final int BIT_01 = 1;
    public static final int BIT_02 = 2;
    public static final int REG0_BIT_04 = 4;
    public static final int REG0_BIT_08 = 8;
    public static final int REG0_BIT_40 = 64;
    public static final int REG0_BIT_80 = 128;
    public static final int REG5_BIT_10 = 16;
    public static final int REG5_BIT_20 = 32;
    public static final int REG5_BIT_40 = 64;
    public static final int REG5_BIT_80 = 128;

    /**
     * The count of 128 sizes both register arrays, their loops and the capacity sum; mode starts
     * at 1 until decodeState overwrites it.
     */
    public RegisterProtocolCodec(FtdiDevice device) {
        super(device);
        this.registerCount = 128;
        this.mode = (short) 1;
    }

    @Override // unnamed.ProtocolBase
    public int getDataCapacity() {
        // The low and high bytes of register 9, each halved, are subtracted with one more and the
        // final register from the count, and what remains is doubled into bytes: for 0x1412, rows
        // is 9, cols is 10 and the capacity is (127 - 20) * 2 = 214.
        int val73 = readRegister((short) 9);
        int rows = (val73 & 255) / 2;
        int cols = ((val73 & 65280) >> 8) / 2;
        return (this.registerCount - 1 - (rows + cols + 1)) * 2;
    }

    @Override // unnamed.ProtocolBase
    public int writeData(byte[] buffer) {
        // Too long a buffer writes nothing and returns 0, which is also the result for an empty
        // buffer because the loop never runs.
        if (buffer.length > getDataCapacity()) {
            return 0;
        }
        // The area is the last capacity/2 registers before the final one: with 214 bytes the start
        // is 128 - 107 - 1 = 20, covering registers 20 to 126.
        short regAddr = (short) ((this.registerCount - (getDataCapacity() / 2)) - 1);
        int i = 0;
        while (i < buffer.length) {
            int i2 = i + 1;
            // Pairs are packed low byte first, with a missing odd byte padded as 0: bytes 0x34,
            // 0x12, 0x56 become registers 0x1234 and 0x0056.
            int tmpDword = ((i2 < buffer.length ? buffer[i2] & 255 : 0) << 8) | (buffer[i] & 255);
            writeRegister((short) regAddr, (short) tmpDword);
            i += 2;
            regAddr = (short) (regAddr + 1);
        }
        return buffer.length;
    }

    @Override // unnamed.ProtocolBase
    public byte[] readData(int length) {
        byte[] fullbuffer = new byte[length];
        // Null, not an empty array, signals a zero length or a request larger than the area.
        if (length == 0 || length > getDataCapacity()) {
            return null;
        }
        // Starts at the same register writeData uses, so a read returns what was written only
        // while register 9 is unchanged.
        short regAddr2 = (short) ((this.registerCount - (getDataCapacity() / 2)) - 1);
        int i = 0;
        while (i < length) {
            int tmpDword = readRegister((short) regAddr2);
            int i2 = i + 1;
            if (i2 < length) {
                // Here the high byte of each register goes to the odd index and the low byte to
                // the even index, matching writeData. With an odd length, the last register's high
                // byte is dropped.
                fullbuffer[i2] = (byte) ((tmpDword & 65280) >> 8);
            }
            fullbuffer[i] = (byte) (tmpDword & 255);
            i += 2;
            regAddr2 = (short) (regAddr2 + 1);
        }
        return fullbuffer;
    }

    @Override // unnamed.ProtocolBase
    public short encodeState(StatusPacket packet) {
        int[] register = new int[this.registerCount];
        // Only an exact StatePacket is accepted; any other class, subclasses included, gets result
        // 1 before anything is read.
        if (packet.getClass() != StatePacket.class) {
            return (short) 1;
        }
        StatePacket state = (StatePacket) packet;
        short tmpWord = 0;
        do {
            readRegister((short) tmpWord);
            tmpWord = (short) (tmpWord + 1);
        } while (tmpWord < this.registerCount);
        try {
            register[0] = 0;
            if (state.bit0) {
                register[0] = register[0] | 1;
            }
            if (state.bit1) {
                register[0] = register[0] | 2;
            }
            if (state.bit2) {
                register[0] = register[0] | 4;
            }
            if (state.bit3) {
                register[0] = register[0] | 8;
            }
            if (state.highMode) {
                register[0] = register[0] | 128;
            }
            // Failing the slot check below returns 1 before sendRegisters runs, so this flag is
            // never sent without a matching slot.
            if (state.bit6) {
                // at least one slot has to hold the value 17
                boolean goodCount = false;
                if (state.slotA0 == 17) {
                    goodCount = true;
                }
                if (state.slotA1 == 17) {
                    goodCount = true;
                }
                if (state.slotB0 == 17) {
                    goodCount = true;
                }
                if (state.slotB1 == 17) {
                    goodCount = true;
                }
                if (state.slotC0 == 17) {
                    goodCount = true;
                }
                if (state.slotC1 == 17) {
                    goodCount = true;
                }
                if (state.slotD0 == 17) {
                    goodCount = true;
                }
                if (!goodCount) {
                    return (short) 1;
                }
                register[0] = register[0] | 64;
            }
            register[1] = state.pointA;
            register[2] = state.pointB;
            register[3] = 4096;
            // encodeControl and encodeFlags supply registers 4 and 5 first; the booleans below can
            // only add bits 16 to 32768 on top of register 5, never clear bits encodeFlags set.
            register[4] = encodeControl(packet);
            register[5] = encodeFlags(packet);
            if (state.bit4) {
                register[5] = register[5] | 16;
            }
            if (state.bit5) {
                register[5] = register[5] | 32;
            }
            if (state.bit6Alt) {
                register[5] = register[5] | 64;
            }
            if (state.bit7Alt) {
                register[5] = register[5] | 128;
            }
            if (state.bit8) {
                register[5] = register[5] | 256;
            }
            if (state.bit9) {
                register[5] = register[5] | 512;
            }
            if (state.bit10) {
                register[5] = register[5] | 1024;
            }
            if (state.bit11) {
                register[5] = register[5] | 2048;
            }
            if (state.bit12) {
                register[5] = register[5] | 4096;
            }
            if (state.bit13) {
                register[5] = register[5] | 8192;
            }
            if (state.bit14) {
                register[5] = register[5] | 16384;
            }
            if (state.bit15) {
                register[5] = register[5] | 32768;
            }
            register[6] = 0;
            // sel0 fills bits 0 and 1 and sel1, shifted by 4, bits 4 and 5, with -1 treated as 0:
            // sel0 = 2, bit3Flag set and sel1 = 1 give 2 | 8 | 16 = 26.
            register[6] = register[6] | (state.sel0 == -1 ? (byte) 0 : state.sel0);
            if (state.bit2Flag) {
                register[6] = register[6] | 4;
            }
            if (state.bit3Flag) {
                register[6] = register[6] | 8;
            }
            register[6] = register[6] | ((state.sel1 == -1 ? (byte) 0 : state.sel1) << 4);
            if (state.bit6Flag) {
                register[6] = register[6] | 64;
            }
            if (state.bit7Flag) {
                register[6] = register[6] | 128;
            }
            // Each encodeSection call returns the address for the next section, so section A
            // starts at 80 and B and C follow it; C is written only when hasSectionC is set.
            int nextRegAddr2 = encodeSection(state.sectionA, register, 80, (byte) 7, false);
            int nextRegAddr3 = encodeSection(state.sectionB, register, nextRegAddr2, (byte) 8, false);
            if (state.hasSectionC) {
                encodeSection(state.sectionC, register, nextRegAddr3, (byte) 9, false);
            }
            register[10] = state.timeout;
            // The value is split into its low 16 bits and the rest: 0x12345 stores 0x2345 in
            // register 11 and 0x1 in register 12.
            register[11] = state.longValue & 65535;
            register[12] = state.longValue >> 16;
            // Each slot pair packs the first byte low and the second high, -1 becoming 0; the &
            // 255 keeps a negative low byte from sign-extending over the high byte. slotA0 = 5 and
            // slotA1 = 17 give 0x1105.
            register[13] = (short) (((state.slotA0 == -1 ? (byte) 0 : state.slotA0) & 255) | (short) ((byte) (state.slotA1 == -1 ? (byte) 0 : state.slotA1) << 8));
            register[14] = (short) (((state.slotB0 == -1 ? (byte) 0 : state.slotB0) & 255) | (short) ((byte) (state.slotB1 == -1 ? (byte) 0 : state.slotB1) << 8));
            register[15] = (short) (((state.slotC0 == -1 ? (byte) 0 : state.slotC0) & 255) | (short) ((byte) (state.slotC1 == -1 ? (byte) 0 : state.slotC1) << 8));
            register[16] = (short) (state.slotD0 == -1 ? (byte) 0 : state.slotD0);
            // Results are 0 when sent, 1 when sendRegisters fails, and 2 without sending when
            // either point is zero.
            if (register[1] != 0 && register[2] != 0) {
                if (sendRegisters(register, this.registerCount)) {
                    return (short) 0;
                }
                return (short) 1;
            }
            return (short) 2;
        } catch (Exception e) {
            e.printStackTrace();
            return (short) 1;
        }
    }

    @Override // unnamed.ProtocolBase
    public StatusPacket decodeState() {
        StatePacket state = new StatePacket();
        int[] register = new int[this.registerCount];
        int tmpWord = 0;
        try {
            // All registers are read up front; any exception from a read or a later step makes the
            // method return null rather than a partly filled state.
            for (; tmpWord < this.registerCount; tmpWord = (short) (tmpWord + 1)) {
                register[tmpWord] = readRegister((short) tmpWord);
            }
            if ((register[0] & 1) > 0) {
                state.bit0 = true;
            } else {
                state.bit0 = false;
            }
            if ((register[0] & 2) > 0) {
                state.bit1 = true;
            } else {
                state.bit1 = false;
            }
            if ((register[0] & 4) > 0) {
                state.bit2 = true;
            } else {
                state.bit2 = false;
            }
            if ((register[0] & 8) > 0) {
                state.bit3 = true;
            } else {
                state.bit3 = false;
            }
            if ((register[0] & 64) > 0) {
                state.bit6 = true;
            } else {
                state.bit6 = false;
            }
            // highMode and lowMode are always set as opposites from bit 7.
            if ((register[0] & 128) > 0) {
                state.highMode = true;
                state.lowMode = false;
            } else {
                state.highMode = false;
                state.lowMode = true;
            }
            state.pointA = (short) register[1];
            state.pointB = (short) register[2];
            decodeControl(state, register[4]);
            // decodeFlags sees the whole register 5 word, and the checks below then set bit4 to
            // bit15 from its upper bits.
            decodeFlags(state, register[5]);
            if ((register[5] & 16) > 0) {
                state.bit4 = true;
            } else {
                state.bit4 = false;
            }
            if ((register[5] & 32) > 0) {
                state.bit5 = true;
            } else {
                state.bit5 = false;
            }
            if ((register[5] & 64) > 0) {
                state.bit6Alt = true;
            } else {
                state.bit6Alt = false;
            }
            if ((register[5] & 128) > 0) {
                state.bit7Alt = true;
            } else {
                state.bit7Alt = false;
            }
            if ((register[5] & 256) == 256) {
                state.bit8 = true;
            } else {
                state.bit8 = false;
            }
            if ((register[5] & 512) == 512) {
                state.bit9 = true;
            } else {
                state.bit9 = false;
            }
            if ((register[5] & 1024) == 1024) {
                state.bit10 = true;
            } else {
                state.bit10 = false;
            }
            if ((register[5] & 2048) == 2048) {
                state.bit11 = true;
            } else {
                state.bit11 = false;
            }
            if ((register[5] & 4096) == 4096) {
                state.bit12 = true;
            } else {
                state.bit12 = false;
            }
            if ((register[5] & 8192) == 8192) {
                state.bit13 = true;
            } else {
                state.bit13 = false;
            }
            if ((register[5] & 16384) == 16384) {
                state.bit14 = true;
            } else {
                state.bit14 = false;
            }
            if ((register[5] & 32768) == 32768) {
                state.bit15 = true;
            } else {
                state.bit15 = false;
            }
            // The two-bit mask leaves only 0 to 3, so every value reaches one branch and sel0 is
            // always assigned; sel1 below works the same on bits 4 and 5.
            short tmpWord3 = (short) (register[6] & 3);
            if (tmpWord3 != 0) {
                if (tmpWord3 != 1) {
                    if (tmpWord3 != 2) {
                        if (tmpWord3 == 3) {
                            state.sel0 = (byte) 3;
                        }
                    } else {
                        state.sel0 = (byte) 2;
                    }
                } else {
                    state.sel0 = (byte) 1;
                }
            } else {
                state.sel0 = (byte) 0;
            }
            if (((short) (register[6] & 4)) == 4) {
                state.bit2Flag = true;
            } else {
                state.bit2Flag = false;
            }
            if (((short) (register[6] & 8)) == 8) {
                state.bit3Flag = true;
            } else {
                state.bit3Flag = false;
            }
            short tmpWord4 = (short) ((register[6] & 48) >> 4);
            if (tmpWord4 != 0) {
                if (tmpWord4 != 1) {
                    if (tmpWord4 != 2) {
                        if (tmpWord4 == 3) {
                            state.sel1 = (byte) 3;
                        }
                    } else {
                        state.sel1 = (byte) 2;
                    }
                } else {
                    state.sel1 = (byte) 1;
                }
            } else {
                state.sel1 = (byte) 0;
            }
            if (((short) (register[6] & 64)) == 64) {
                state.bit6Flag = true;
            } else {
                state.bit6Flag = false;
            }
            if (((short) (register[6] & 128)) == 128) {
                state.bit7Flag = true;
            } else {
                state.bit7Flag = false;
            }
            state.timeout = register[10];
            // From register 12 only the low 8 bits are shifted in: registers 0x2345 and 0x0001
            // give 0x12345.
            state.longValue = register[11];
            state.longValue |= (register[12] & 255) << 16;
            // Slots are unpacked low byte first, the reverse of the packing in encodeState, but an
            // unset slot stored as 0 comes back as 0, not -1.
            state.slotA0 = (byte) (register[13] & 255);
            state.slotA1 = (byte) ((register[13] >> 8) & 255);
            state.slotB0 = (byte) (register[14] & 255);
            state.slotB1 = (byte) ((register[14] >> 8) & 255);
            state.slotC0 = (byte) (register[15] & 255);
            state.slotC1 = (byte) ((register[15] >> 8) & 255);
            state.slotD0 = (byte) (register[16] & 255);
            // mode takes the high byte of register 73, replacing the constructor's 1.
            this.mode = (short) (register[73] >> 8);
            // Each section argument is the low byte of register 7, 8 or 9 halved; a low byte of
            // 160 gives 80, the start address encodeState uses for section A.
            int tmpWord5 = (register[7] & 255) / 2;
            state.sectionA = decodeSection(tmpWord5, register);
            int tmpWord6 = (register[8] & 255) / 2;
            state.sectionB = decodeSection(tmpWord6, register);
            int tmpWord7 = (register[9] & 255) / 2;
            state.sectionC = decodeSection(tmpWord7, register);
            return state;
        } catch (Exception e) {
            return null;
        }
    }
}
