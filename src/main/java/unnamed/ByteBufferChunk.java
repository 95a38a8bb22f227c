/*
 * Collects the numbered packets of one transfer into a byte array, 150 bytes per packet, with the
 * final packet kept separately, and records each received sequence number in a bit set. Callers
 * store packets with putData and call buildRequestMissingPacket repeatedly; it encodes up to 40
 * absent sequence numbers into an outgoing packet. Once nothing is absent, it writes the array and
 * the final packet to the file chosen in the constructor and marks the chunk complete.
 * checkComplete lets a chunk whose file already has enough bytes skip collection.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ByteBufferChunk {

    /**
     * Number of packets expected; must be at least 1, because the data array is sized
     * maxSeq*150-150 bytes.
     */
    public final int maxSeq;
    public final long fileId;

    public final Lazy bitSet$delegate;
    public final Lazy datas$delegate;
    public int receivedCount;
    public boolean isComplete;

    @NotNull
    public final File file;
    /**
     * Index of the final packet, maxSeq-1; that packet is kept in lastPartialBuffer instead of the
     * array, so it may be any length.
     */
    public final int lastSeq;
    public byte[] lastPartialBuffer;
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ByteBufferChunk.class), "bitSet", "getBitSet()Ljava/util/BitSet;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ByteBufferChunk.class), "datas", "getDatas()[B"))};

    private final BitSet getBitSet() {
        return (BitSet)this.bitSet$delegate.getValue();
    }

    private final byte[] getDatas() {
        return (byte[])this.datas$delegate.getValue();
    }

    @NotNull
    public final File getFile() {
        return this.file;
    }

    public final int getMaxSeq() {
        return this.maxSeq;
    }

    public final int getReceivedCount() {
        return this.receivedCount;
    }

    public final void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    // Marks the chunk complete when the saved file already holds all packets
    public final void checkComplete() {
        StringBuilder message = new StringBuilder();
        message.append("maxSeq = ");
        message.append(this.maxSeq);
        // Rounds the file length up to whole 150-byte packets: a 1000-byte file gives
        // (1000+149)/150 = 7, which counts as complete when maxSeq is 7.
        if ((int)((this.file.length() + (long)149) / 150) == this.maxSeq) {
            this.isComplete = true;
            this.receivedCount = this.maxSeq;
        }
    }

    // Requests up to 40 missing sequence numbers; saves the file once none are missing
    @NotNull
    public final byte[] buildRequestMissingPacket() {
        ArrayList<Integer> missingList = new ArrayList<>();

    if (!isComplete) {
            int seq = 0;

            // Scans every index up to maxSeq-1, lastSeq included, so a missing final packet is
            // requested too; stops at 40 entries to bound one request.
            for (int count = this.maxSeq; seq < count; ++seq) {
                if (!this.getBitSet().get(seq)) {
                    missingList.add(seq);
                if (missingList.size() == 40) {
                        break;
                    }
                }
            }

        // An empty list means every bit is set, so the data is written before the flag is raised;
        // once complete, the packet is still built, with an empty list.
        if (missingList.size() == 0) {
                this.saveToFile();
                this.isComplete = true;
            }
        }

    return (new EcgPacket( 
            (byte)36,
            0,
            RequestCodec.IndexCodec.encode(missingList),
            (byte)0x00
        )).toBytes();
    }

    public final void putData(int seq, @NotNull byte[] buffer) {

    if (isComplete) return;
        if (seq < 0 || seq >= this.maxSeq) return;
        // A non-final packet is rejected if it is longer than the space from its offset to the
        // array end; with maxSeq 3 the array is 300 bytes and seq 1 starts at 150, so up to 150
        // bytes fit.
        if (seq < this.lastSeq && buffer.length > this.getDatas().length - seq * 150) return;
        StringBuilder message = new StringBuilder();
        message.append("putUnEcgData seq = ");
        message.append(seq);
        message.append(" ");
        // Reached only after every check passes; a repeated seq sets the same bit, still adds to
        // receivedCount, and overwrites the earlier bytes.
        getBitSet().set(seq);
        ++this.receivedCount;
        if (seq < this.lastSeq) {
            System.arraycopy(buffer, 0, this.getDatas(), seq * 150, buffer.length);
        } else {
            this.lastPartialBuffer = buffer;
        }
    }
    /**
     * Truncates and rewrites the file with the whole array, then the final packet if it arrived; a
     * short non-final packet leaves the rest of its slot zero.
     */
    public final void saveToFile() {
        try {
            Throwable cause = null;
            FileOutputStream stream = new FileOutputStream(this.file);
            FileOutputStream output = stream;

            try {
                output.write(this.getDatas());
            byte[] lastBuffer = this.lastPartialBuffer;
            if (lastBuffer != null) {
                    output.write(lastBuffer);
                }
            } catch (Throwable e) {
                cause = e;

                try {
                    // Rethrowing inside try/finally closes the stream with the original error
                    // attached before the outer catch passes it on.
                    throw e;
                } finally {
                    CloseableKt.closeFinally(stream, cause);
                }
            }

            CloseableKt.closeFinally(stream, cause);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ByteBufferChunk(final int maxSeq, final long fileId) {
        super();

        this.maxSeq = maxSeq;
        this.fileId = fileId;
        final class BitSetInitializer extends Lambda<BitSet> implements Function0<BitSet> {
            BitSetInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final BitSet invoke() {
                return new BitSet(ByteBufferChunk.this.getMaxSeq());
            }
        }
        // The bit set and array are allocated on first access, each sized from maxSeq.
        this.bitSet$delegate = LazyKt.lazy(new BitSetInitializer());
        final class DatasInitializer extends Lambda<byte[]> implements Function0<byte[]> {
            DatasInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final byte[] invoke() {
                return new byte[ByteBufferChunk.this.getMaxSeq() * 150 - 150];
            }
        }
        this.datas$delegate = LazyKt.lazy(new DatasInitializer());
        // Output file is looked up through EcgManager2 under the name "UnEcg" followed by fileId.
        File unEcgFile = EcgManager2.companion.getInstance().getUnecgFile("UnEcg" + this.fileId);
        this.file = unEcgFile;
        this.lastSeq = this.maxSeq - 1;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
