/*
 * Implements a protobuf-style message with five fields: int32 version (1), bool enabled (2),
 * uint32 count (3), bool flagged (4) and repeated string tags (5). Each scalar has a presence flag
 * that its setter sets, and writeTo and computeSize include that field only when the flag is true.
 * They handle tags once per element. mergeFrom reads wire tags until it gets 0 and dispatches them
 * to the same setters and addTag. getSerializedSize caches the first computed size.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Protos {

    public static final class MessageOptions extends MessageLite {
        public int version = 0; // 1
        public boolean versionPresent;

        public boolean enabled = false; // 2
        public boolean enabledPresent;

        public int count = 0; // 3
        public boolean countPresent;

        public boolean flagged = false; // 4
        public boolean flagPresent;

        /**
         * Starts as the shared immutable empty list; addTag replaces it with an ArrayList on the
         * first add.
         */
        public List<String> tags = Collections.emptyList(); // 5

        public static MessageOptions parseFrom(byte[] data) {
            return (MessageOptions) new MessageOptions().mergeFrom(data);
        }

        public static MessageOptions parseFrom(CodedInput input) {
            return new MessageOptions().mergeFrom(input);
        }

        public boolean hasFlagged() {
            return this.flagPresent;
        }

        /**
         * -1 means not yet computed. After that getSerializedSize returns this value, and the
         * setters and addTag leave it unchanged.
         */
        public int cachedSize = -1;
        @Override
        public int getSerializedSize() {
            if (this.cachedSize < 0) {
                this.computeSize();
            }
            return this.cachedSize;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            // Fields go out in number order, each only when its presence flag is set.
            if (hasVersion()) {
                output.writeInt32(1, getVersion());
            }
            if (hasEnabled()) {
                output.writeBool(2, isEnabled());
            }
            if (hasCount()) {
                output.writeUInt32(3, getCount());
            }
            if (hasFlagged()) {
                output.writeBool(4, isFlagged());
            }
            // Each tag is written as its own field-5 entry, so repeated values are never packed.
            for (String tag : getTags()) {
                output.writeString(5, tag);
            }
        }

        @Override
        public int computeSize() {
            int size = 0;
            if (hasVersion()) {
                size = size + CodedOutput.computeInt32Size(1, getVersion());
            }
            if (hasEnabled()) {
                size = size + CodedOutput.computeBoolSize(2, isEnabled());
            }
            if (hasCount()) {
                size = size + CodedOutput.computeUInt32Size(3, getCount());
            }
            if (hasFlagged()) {
                size = size + CodedOutput.computeBoolSize(4, isFlagged());
            }
            int dataSize = 0;
            for (String tag : getTags()) {
                dataSize = dataSize + CodedOutput.computeStringSizeNoTag(tag);
            }

            this.cachedSize = size + dataSize + (getTags().size() * 1);
            return this.cachedSize;
        }

        public MessageOptions setVersion(int value) {
            this.versionPresent = true;
            this.version = value;
            return this;
        }

        @Override
        public MessageOptions mergeFrom(CodedInput input) {
            int tag;
            do {
                tag = input.readTag();
                // Wire tag = field<<3 | wire type: 8, 16, 24 and 32 are varints for fields 1 to 4,
                // and 42 is length-delimited field 5. Reading stops at tag 0, or at an unknown tag
                // that parseUnknownField rejects. An unknown tag it accepts matches no case and
                // reading continues.
                if (tag == 0
                        || (tag != 8
                        && tag != 16
                        && tag != 24
                        && tag != 32
                        && tag != 42
                        && !parseUnknownField(input, tag))) {
                    break;
                }
                switch (tag) {
                    case 8:
                        // Setters mark the field present; if a field repeats, the last value read
                        // is kept.
                        setVersion(input.readInt32());
                        break;
                    case 16:
                        setEnabled(input.readBool());
                        break;
                    case 24:
                        setCount(input.readUInt32());
                        break;
                    case 32:
                        setFlagged(input.readBool());
                        break;
                    case 42:
                        // Tags are appended, so merging into a message adds to its existing tags.
                        addTag(input.readString());
                        break;
                }
            } while (tag != 0);

            return this;
        }

        public MessageOptions addTag(String value) {
            if (value == null) {
                // throw null raises a NullPointerException, so a null tag is never stored.
                throw null;
            }
            if (this.tags.isEmpty()) {
                this.tags = new ArrayList<>();
            }
            this.tags.add(value);
            return this;
        }

        public MessageOptions setEnabled(boolean value) {
            this.enabledPresent = true;
            this.enabled = value;
            return this;
        }

        public List<String> getTags() {
            return this.tags;
        }

        public boolean hasVersion() {
            return this.versionPresent;
        }

        public MessageOptions setCount(int value) {
            this.countPresent = true;
            this.count = value;
            return this;
        }

        public MessageOptions setFlagged(boolean value) {
            this.flagPresent = true;
            this.flagged = value;
            return this;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public int getVersion() {
            return this.version;
        }

        public boolean hasEnabled() {
            return this.enabledPresent;
        }

        public int getCount() {
            return this.count;
        }

        public boolean hasCount() {
            return this.countPresent;
        }

        public int getTagCount() {
            return this.tags.size();
        }

        public boolean isFlagged() {
            return this.flagged;
        }
    }
}
