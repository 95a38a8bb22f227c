/*
 * Appends EcgPacket objects to a temp file named after sessionId through one lazily opened
 * ObjectOutputStream. lastSeq records the highest sequence number written. writeAlways opens the
 * stream itself and writes every packet. writeIfNewer writes only packets at or above lastSeq and
 * uses output as it is, so openStream must run first. closeStream clears output, so the next
 * openStream opens the file again in append mode.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObjectLogWriter {
    public int lastSeq = -1;
    @Nullable
    public ObjectOutputStream output;
    /**
     * Taken once from the EcgManager2 timestamp when the object is built, and used as the temp
     * file name in openStream.
     */
    public long sessionId = EcgManager2.Companion.getInstance().getTimestamp();

    /**
     * Does nothing while a stream is already open. The true flag on FileOutputStream appends to an
     * existing file rather than truncating it.
     */
    public final void openStream() throws IOException {
        if (this.output == null) {
            File file = EcgManager2.Companion.getInstance().getTempEcgFile(String.valueOf(this.sessionId));
            FileOutputStream fs = new FileOutputStream(file, true);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            this.output = os;
        }

    }

    /**
     * output is set to null only after close succeeds. If close throws, the old stream stays
     * referenced.
     */
    public final void closeStream() {
        if (this.output != null) {
            try {
                ObjectOutputStream stream = this.output;
                stream.close();
                this.output = null;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Nullable
    public final ObjectOutputStream getOutput() {
        return this.output;
    }

    public final int getLastSeq() {
        return this.lastSeq;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    /**
     * The >= test means a packet with the same sequence number as the last one is still written.
     * The initial value of -1 admits sequence 0.
     */
    public final void writeIfNewer(@NotNull EcgPacket mb) {
        if (mb.getSeq() >= this.lastSeq) {
            try {
                this.lastSeq = mb.getSeq();
                ObjectOutputStream stream = this.output;
                stream.writeObject(mb);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * lastSeq only moves up here, but the packet is written whatever its sequence number.
     */
    public final void writeAlways(@NotNull EcgPacket mb) {
        try {
            this.openStream();
            if (this.lastSeq < mb.getSeq()) {
                this.lastSeq = mb.getSeq();
            }

            ObjectOutputStream stream = this.output;
            stream.writeObject(mb);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void setOutput(@Nullable ObjectOutputStream output) {
        this.output = output;
    }

    public final void setLastSeq(int lastSeq) {
        this.lastSeq = lastSeq;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
