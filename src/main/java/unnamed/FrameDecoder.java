/*
 * Groups plain state holders for a staged decoder. DecodeState carries the shared data buffer,
 * position and length, and each subclass sets its own stage in its constructor and adds fields for
 * that stage. The classes hold no logic, and the stage field lets code that holds a DecodeState
 * tell which subclass it has.
 */
package unnamed;

public class FrameDecoder {
    public static class HeaderState extends DecodeState {
        public int[] headerFields;
        public boolean hasFlagA;
        public boolean isCompressed;
        public long timestamp;

        public HeaderState() {
            this.stage = DecodeStage.HEADER;
        }
    }

    public static class Body1State extends DecodeState {
        public byte[] chunk;
        public int version;

        public Body1State() {
            this.stage = DecodeStage.BODY_1;
        }
    }

    public static class Body2State extends DecodeState {
        public byte[] bytes;

        public Body2State() {
            this.stage = DecodeStage.BODY_2;
        }
    }

    public static class Body3State extends DecodeState {
        public byte[] payload;
        public int[] offsets;

        public Body3State() {
            this.stage = DecodeStage.BODY_3;
        }
    }

    public static class Body4State extends DecodeState {
        public int[] codes;

        public Body4State() {
            this.stage = DecodeStage.BODY_4;
        }
    }

    public static class Body5State extends DecodeState {
        public int[] markers;

        public Body5State() {
            this.stage = DecodeStage.BODY_5;
        }
    }

    /**
     * The base constructor leaves stage null, so only subclass instances carry a stage.
     */
    public static class DecodeState {
        public int length;
        public DecodeStage stage;
        public byte[] data;
        public int position;

        public DecodeState() {
        }

    }

    public static class EndState extends DecodeState {
        public int[] indices;
        public int size;

        public EndState() {
            this.stage = DecodeStage.END;
        }
    }

    /**
     * Declared from HEADER through BODY_1 to BODY_5 and ending with END; each constant is set by
     * exactly one state subclass above.
     */
    public enum DecodeStage {
        HEADER,
        BODY_1,
        BODY_2,
        BODY_3,
        BODY_4,
        BODY_5,
        END

    }
}
