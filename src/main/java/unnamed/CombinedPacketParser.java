/*
 * Reassembles one combined packet from two framed streams: frames whose first byte is 64 feed an
 * inner ECG parser and all other frames feed an inner ACC parser. Both inner parsers share
 * pendingFrames. The ECG parser parks its finished field map there. The ACC parser merges its own
 * map into it and hands the union to this outer parser's decodeAndEmit, whose buildResultMap adds
 * the merged "acc" array and "accOffset". An ECG packet therefore has to complete before its ACC
 * packet for both halves to appear in one result. The outer parser never parses or bounds frames
 * itself; onFrame only routes them.
 */
package unnamed;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

public class CombinedPacketParser extends PatchUtils {
    /**
     * Returned by getTypeName; the two codes it names are the values in SUPPORTED_CODES.
     */
    public static final String PROTOCOL_ID = "0x40_0x41";
    /**
     * 64 is the first-byte value that onFrame sends to the ECG parser; 65 ends up at the ACC
     * parser, which takes every first byte other than 64.
     */
    public static final int[] SUPPORTED_CODES = {64, 65};
    public EcgPacketParser ecgParser;
    public AccPacketParser accParser;
    /**
     * Written by both inner parsers and cleared at an ECG first frame, after an ACC last frame, on
     * an ECG collect error and on reset, so it holds at most one packet pair.
     */
    public Map<String, byte[]> pendingFrames;

    @Override
    public int[] getSupportedCodes() {
        return SUPPORTED_CODES;
    }

    /**
     * Always true: the outer parser does no validation of its own, because every frame is passed
     * through to an inner parser.
     */
    @Override
    public boolean isFrameValid() {
        return true;
    }

    /**
     * Left empty because onFrame hands each frame to an inner parser's onFrame and never calls
     * super.onFrame, so this outer parser never parses a frame itself.
     */
    @Override
    public void parseFrame(byte[] bArr) {
    }

    /**
     * Both inner parsers get the same device, controller and options as the outer one. They are
     * inner (non-static) classes so they can reach pendingFrames and the outer decodeAndEmit.
     */
    public CombinedPacketParser(Device device, DeviceController deviceController, FrameCollector.Options options) {
        super(device, deviceController, options);
        ecgParser = new EcgPacketParser(device, deviceController, options);
        accParser = new AccPacketParser(device, deviceController, options);
        pendingFrames = new HashMap<>();
    }

    /**
     * Handles the second half of a pair; frames 0 and 227 open and close its packet.
     */
    public class AccPacketParser extends PatchUtils {
        public static final String TYPE_NAME = "0x41";
        public static final int END_MARKER = 227;
        public final int[] supportedCodes = {65};

        public AccPacketParser(Device device, DeviceController deviceController, FrameCollector.Options options) {
            super(device, deviceController, options);
        }

        @Override
        public int[] getSupportedCodes() {
            return this.supportedCodes;
        }

        @Override
        public void onCollectError() {
            super.onCollectError();
        }

        @Override
        public void parseFrame(byte[] bArr) {
            // The second byte is the frame index within the packet
            int unsignedInt = bArr[1] & 0xff;
            // The mask reads the index as 0 to 255; a raw byte 0xE3 would be -29 without it and
            // would match no branch, while with it it is 227, the last frame. Indices above 227
            // match no branch and add no fields.
            if (unsignedInt == 0) {
                collectField("acc", bArr, 11, 9);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (1 <= unsignedInt && unsignedInt <= 165) {
                collectField("acc", bArr, 2, 18);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (unsignedInt == 166) {
                collectField("acc", bArr, 2, 9);
                collectField("acc_times", bArr, 11, 9);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (167 <= unsignedInt && unsignedInt <= 226) {
                collectField("acc_times", bArr, 2, 18);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (unsignedInt == 227) {
                collectField("acc_times", bArr, 2, 5);
                collectField("crc16_fw", bArr, 11, 2);
                collectField("crc16_bytes", bArr, 2, 9);
            }
        }

        @Override
        public void decodeAndEmit(Map<String, byte[]> map) {
            // Combine with the ECG part collected earlier and emit the whole packet
            mergeFrames(CombinedPacketParser.this.pendingFrames, map);
            // The merged map, ECG fields plus ACC fields, becomes the outer parser's packet, so
            // buildResultMap sees keys from both halves.
            CombinedPacketParser.this.decodeAndEmit(CombinedPacketParser.this.pendingFrames);
            // Cleared after emitting so the next ECG packet starts from an empty shared map.
            CombinedPacketParser.this.pendingFrames.clear();
        }

        @Override
        public boolean isLastFrame(byte[] bArr) {
            // 227 is the same value as END_MARKER; onFrame also uses this test to clear
            // pendingFrames after the ACC packet ends.
            return (bArr[1] & 0xff) == 227;
        }

        @Override
        public boolean isFirstFrame(byte[] bArr) {
            return (bArr[1] & 0xff) == 0;
        }

        @Override
        public String getTypeName() {
            return "0x41";
        }
    }

    /**
     * Handles the first half of a pair; its result is only stored, never emitted by itself.
     */
    public class EcgPacketParser extends PatchUtils {
        public static final String TYPE_NAME = "0x40";
        public static final int END_MARKER = 227;
        public final int[] supportedCodes = {64};

        public EcgPacketParser(Device device, DeviceController deviceController, FrameCollector.Options options) {
            super(device, deviceController, options);
        }

        @Override
        public int[] getSupportedCodes() {
            return this.supportedCodes;
        }

        @Override
        public void onCollectError() {
            // Dropping the shared map here keeps a half-collected ECG packet from being merged
            // into the next ACC packet.
            CombinedPacketParser.this.pendingFrames.clear();
            super.onCollectError();
        }

        @Override
        public void parseFrame(byte[] bArr) {
            // The second byte is the frame index within the packet
            int unsignedInt = bArr[1] & 0xff;
            // Frame 0 carries a header ("seconds", "millis", "leadOn", "rri") rather than samples.
            if (unsignedInt == 0) {
                collectField("seconds", bArr, 2, 4);
                collectField("millis", bArr, 6, 2);
                collectField("leadOn", bArr, 8, 1);
                collectField("rri", bArr, 9, 10);
                collectField("crc16_bytes", bArr, 2, 17);
            } else if (1 <= unsignedInt && unsignedInt <= 27) {
                collectField("ecg", bArr, 2, 18);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (unsignedInt == 28) {
                collectField("ecg", bArr, 2, 14);
                collectField("acc_length", bArr, 16, 2);
                collectField("acc", bArr, 18, 2);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (29 <= unsignedInt && unsignedInt <= 226) {
                collectField("acc", bArr, 2, 18);
                collectField("crc16_bytes", bArr, 2, 18);
            } else if (unsignedInt == 227) {
                collectField("acc", bArr, 2, 10);
                collectField("crc16_fw", bArr, 12, 2);
                collectField("crc16_bytes", bArr, 2, 10);
            }
        }

        @Override
        public void decodeAndEmit(Map<String, byte[]> map) {
            // Keep the ECG part until the matching ACC part arrives
            CombinedPacketParser.this.pendingFrames.clear();
            mergeFrames(CombinedPacketParser.this.pendingFrames, map);
            // Signals the listener that the ECG stage is done without emitting a result; the full
            // result comes from the ACC parser's decodeAndEmit.
            listener.onComplete();
        }

        @Override
        public boolean isLastFrame(byte[] bArr) {
            return (bArr[1] & 0xff) == 227;
        }

        @Override
        public boolean isFirstFrame(byte[] bArr) {
            return (bArr[1] & 0xff) == 0;
        }

        @Override
        public String getTypeName() {
            return "0x40";
        }
    }

    /**
     * Reads "acc", "acc_length" and "acc_times" from the merged pair. "acc_times" must be present,
     * since its length sizes the offset array.
     */
    @Override
    public Map<String, Object> buildResultMap(Map<String, byte[]> map) {
        Map<String, Object> resultMap = super.buildResultMap(map);
        byte[] acc = map.get("acc");
        byte[] accLength = map.get("acc_length");
        byte[] accTimes = map.get("acc_times");
        resultMap.put("acc", AccUtils.merge(acc, accLength, accTimes));
        int length = accTimes.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            // Each byte is taken as unsigned, so a stored byte -1 becomes offset 255 rather than
            // -1.
            iArr[i] = ByteUtils.toUnsignedInt(accTimes[i]);
        }
        resultMap.put("accOffset", iArr);
        return resultMap;
    }

    @Override
    public String getTypeName() {
        return PROTOCOL_ID;
    }

    @Override
    public void addFieldNames(FieldNames fieldNames) {
        super.addFieldNames(fieldNames);
        // Adds "acc" because buildResultMap puts a merged "acc" entry into the result.
        fieldNames.add("acc");
    }

    @Override
    public void onFrame(byte[] bArr) {
        // Frames of type 0x40 go to the ECG parser, all others to the ACC parser
        if ((bArr[0] & 0xff) == 64) {
            if (this.ecgParser.isFirstFrame(bArr)) {
                // A new ECG packet discards whatever was left from an unfinished pair before the
                // frame is collected.
                this.pendingFrames.clear();
            }
            this.ecgParser.onFrame(bArr);
            return;
        }
        this.accParser.onFrame(bArr);
        // The check runs after the frame is handed over, so the ACC packet's final frame is
        // collected and passed on before the shared map is emptied.
        if (this.accParser.isLastFrame(bArr)) {
            this.pendingFrames.clear();
        }
    }

    @Override
    public void reset() {
        // Resets the outer state, the shared map and both inner parsers, so no half-collected
        // packet survives.
        super.reset();
        this.pendingFrames.clear();
        this.ecgParser.reset();
        this.accParser.reset();
    }

    @Override
    public boolean isLastFrame(byte[] bArr) {
        // Never true: the outer parser leaves packet boundaries to the two inner parsers.
        return false;
    }

    @Override
    public boolean isFirstFrame(byte[] bArr) {
        return false;
    }
}
