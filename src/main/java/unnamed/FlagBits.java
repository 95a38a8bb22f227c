/*
 * Decodes packed int flag values into immutable boolean fields, one per low bit, inside three
 * nested classes that are implicitly public and static because they sit in an interface. Each
 * constructor stores the raw value unchanged and tests each listed bit with a power-of-two mask,
 * so instances can be built directly from an int with no other setup.
 */
package unnamed;

public interface FlagBits extends FlagBitsBase {

  /**
   * Only bits 0 to 2 are decoded; for 5 (binary 101) bit0 and bit2 are true and bit1 false, and
   * bits above 2 survive only in bits.
   */
  class SmallFlags {
    public final int bits;
    public final boolean bit0;
    public final boolean bit1;
    public final boolean bit2;

    public SmallFlags(int i) {
      this.bits = i;
      bit0 = (i & 1) != 0;
      bit1 = (i & 2) != 0;
      bit2 = (i & 4) != 0;
    }
  }

  class WideFlags {
    public final int bits;
    public final boolean bit0;
    public final boolean bit1;
    public final boolean bit2;
    public final boolean bit3;
    public final boolean bit4;
    public final boolean bit5;
    public final boolean bit6;
    public final boolean bit7;
    public final boolean bit8;
    public final boolean bit9;
    public final boolean bit10;
    public final boolean bit11;
    public final boolean bit12;
    public final boolean bit13;
    public final boolean bit14;
    public final boolean bit15;
    public final boolean bit16;

    /**
     * Masks run from 1 to 65536, that is bits 0 to 16; for 65537 only bit0 and bit16 are true.
     */
    public WideFlags(int i) {
      this.bits = i;
      bit0 = (i & 1) != 0;
      bit1 = (i & 2) != 0;
      bit2 = (i & 4) != 0;
      bit3 = (i & 8) != 0;
      bit4 = (i & 16) != 0;
      bit5 = (i & 32) != 0;
      bit6 = (i & 64) != 0;
      bit7 = (i & 128) != 0;
      bit8 = (i & 256) != 0;
      bit9 = (i & 512) != 0;
      bit10 = (i & 1024) != 0;
      bit11 = (i & 2048) != 0;
      bit12 = (i & 4096) != 0;
      bit13 = (i & 8192) != 0;
      bit14 = (i & 16384) != 0;
      bit15 = (i & 32768) != 0;
      bit16 = (i & 65536) != 0;
    }
  }

  /**
   * Three independent values: the first and second decode six bits each, the third eight.
   */
  class SplitFlags {
    public final int firstBits;
    public final int secondBits;
    public final int thirdBits;
    public final boolean firstBit0;
    public final boolean firstBit1;
    public final boolean firstBit2;
    public final boolean firstBit3;
    public final boolean firstBit4;
    public final boolean firstBit5;
    public final boolean secondBit0;
    public final boolean secondBit1;
    public final boolean secondBit2;
    public final boolean secondBit3;
    public final boolean secondBit4;
    public final boolean secondBit5;
    public final boolean thirdBit0;
    public final boolean thirdBit1;
    public final boolean thirdBit2;
    public final boolean thirdBit3;
    public final boolean thirdBit4;
    public final boolean thirdBit5;
    public final boolean thirdBit6;
    public final boolean thirdBit7;

    public SplitFlags(int firstBits, int secondBits, int thirdBits) {
      this.firstBits = firstBits;
      this.secondBits = secondBits;
      this.thirdBits = thirdBits;
      // A negative argument such as -1 sets every flag it is tested for, since two's complement
      // has all low bits set.
      firstBit0 = (firstBits & 1) != 0;
      firstBit1 = (firstBits & 2) != 0;
      firstBit2 = (firstBits & 4) != 0;
      firstBit3 = (firstBits & 8) != 0;
      firstBit4 = (firstBits & 16) != 0;
      firstBit5 = (firstBits & 32) != 0;
      secondBit0 = (secondBits & 1) != 0;
      secondBit1 = (secondBits & 2) != 0;
      secondBit2 = (secondBits & 4) != 0;
      secondBit3 = (secondBits & 8) != 0;
      secondBit4 = (secondBits & 16) != 0;
      secondBit5 = (secondBits & 32) != 0;
      thirdBit0 = (thirdBits & 1) != 0;
      thirdBit1 = (thirdBits & 2) != 0;
      thirdBit2 = (thirdBits & 4) != 0;
      thirdBit3 = (thirdBits & 8) != 0;
      thirdBit4 = (thirdBits & 16) != 0;
      thirdBit5 = (thirdBits & 32) != 0;
      thirdBit6 = (thirdBits & 64) != 0;
      // For thirdBits 200 (128 + 64 + 8), thirdBit7, thirdBit6 and thirdBit3 are true.
      thirdBit7 = (thirdBits & 128) != 0;
    }
  }
}
