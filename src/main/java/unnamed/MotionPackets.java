/*
 * Plain data holders for a packet stream made of a header packet, three kinds of body packet and
 * an end packet. Packet carries the fields all kinds share. Each subclass constructor fixes the
 * type tag, so a reader can switch on type and cast to the matching class. The classes only hold
 * values; they do no parsing or validation.
 */
package unnamed;

import com.brirotro.sdk.model.Motion;

public class MotionPackets {

    public enum PacketType {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        END,
        ;
    }

    public static class Packet {
        public int index;
        public int count;
        /**
         * Set only by the subclass constructors; a bare Packet leaves it null.
         */
        public PacketType type;
        public byte[] extra;
        public byte[] payload;
    }

    public static class HeaderPacket extends Packet {

        public HeaderPacket() {
            this.type = PacketType.HEADER;
        }

        public boolean hasMotion;
        public boolean hasData;
        public int[] ids;
        public Motion motion;
        public long timestamp;

    }

    public static class Body1Packet extends Packet {

        public Body1Packet() {
            this.type = PacketType.BODY_1;
        }

        public int[] indexes;
        public Motion[] motions;

    }

    public static class Body2Packet extends Packet {

        public Body2Packet() {
            this.type = PacketType.BODY_2;
        }

        public int[] values;

    }

    public static class Body3Packet extends Packet {

        public Body3Packet() {
            this.type = PacketType.BODY_3;
        }

        public int frameCount;
        public int sequence;
        public int[] timestamps;
        public int[] samples;
        public byte status;

    }

    public static class EndPacket extends Packet {

        public EndPacket() {
            this.type = PacketType.END;
        }

        public byte flag;

    }

}
