/*
 * Plain data holders for packet kinds. Each subclass sets its own PacketType in the constructor,
 * so checking type tells which subclass, and which cast, is valid. All fields are public and stay
 * at their defaults (null arrays, zero numbers, false flags) until other code fills them in. No
 * checking or conversion happens here.
 */
package unnamed;

import com.brirotro.sdk.model.Motion;

public class Packet2 {
    /**
     * Declaration order fixes the ordinals: HEADER is 0 through END at 5. Reordering the constants
     * changes any stored ordinal.
     */
    public static enum PacketType {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        BODY_4,
        END;

    }
    public static class BasePacket{
        /**
         * Set only by subclass constructors, so a bare BasePacket keeps it null.
         */
        public PacketType type;
        public int version;
        public int size;
        public byte[] payload;
        public byte[] checksum;
    }
    public static class HeaderPacket extends BasePacket{
        public HeaderPacket(){
            type = PacketType.HEADER;
        }
        public byte mode;
        public long startTime;
        public long endTime;
        public boolean ecgValid;
        public boolean crcValid;
        /**
         * Stays null until assigned; nothing here sizes it.
         */
        public int[] offsets;
    }
    public static class Body1Packet extends  BasePacket{
        public Body1Packet(){
            type = PacketType.BODY_1;
        }
        /**
         * The Motion elements are held by reference and not copied.
         */
        public Motion[] samples;
        public byte count;
        public int[] indexes;
    }

    public static class Body2Packet extends BasePacket{
        public Body2Packet(){
            type = PacketType.BODY_2;
        }
        public Motion[] motions;
    }
    public static class Body3Packet extends BasePacket{
        public Body3Packet(){
            type = PacketType.BODY_3;
        }
        public Motion[] motions;
        public byte[] extra;
    }
    public static class Body4Packet extends BasePacket{
        public Body4Packet(){
            type = PacketType.BODY_4;
        }
        /**
         * Body4Packet and EndPacket carry raw bytes only; EndPacket adds an int length that is set
         * independently of data.length.
         */
        public byte[] data;
    }
    public static class EndPacket extends BasePacket{
        public EndPacket(){
            type = PacketType.END;
        }
        public int length;
        public byte[] data;
    }
}
