/*
 * Parses incoming EcgPacket bytes for a DataCallback. Depending on mode, it first logs the packet
 * to a lazily created ObjectLogWriter. It then reads a little-endian header and reports it to the
 * callback, and feeds 125 samples to a SampleDecoder. The decoder is built with this object as its
 * listener, so decoded output returns through onSamples to the callback. If decoder is set to
 * null, reset and getPendingCount throw through NullChecks.throwNpe; in handlePacket the same
 * throw is caught and printed.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FrameReceiver implements SampleDecoder.Listener {
    @NotNull
    public DataCallback callback;
    /**
     * 0 logs every packet with writeAlways and 3 logs with writeIfNewer; any other value skips
     * logging. Parsing happens in every mode.
     */
    public int mode;
    @Nullable
    public ObjectLogWriter pendingFrames;
    @Nullable
    public SampleDecoder decoder;

    public FrameReceiver(@NotNull DataCallback doitDataCallback, int mode) {
        NullChecks.checkParameterIsNotNull(doitDataCallback, "doitDataCallback");
        this.decoder = new SampleDecoder(this);
        this.callback = doitDataCallback;
        this.mode = mode;
    }

    public final void reset() {
        SampleDecoder decoder = this.decoder;
        if (decoder == null) {
            NullChecks.throwNpe();
        }

        decoder.reset();
    }

    public final void handlePacket(@NotNull EcgPacket packet) {
        NullChecks.checkParameterIsNotNull(packet, "mb");
        if (this.mode == 0 || this.mode == 3) {
            // Created on the first logged packet and kept across later mode changes.
            if (this.pendingFrames == null) {
                this.pendingFrames = new ObjectLogWriter();
            }

            if (this.mode == 0) {
                ObjectLogWriter writer = this.pendingFrames;
                if (writer == null) {
                    NullChecks.throwNpe();
                }

                writer.writeAlways(packet);
            } else {
                ObjectLogWriter writer = this.pendingFrames;
                if (writer == null) {
                    NullChecks.throwNpe();
                }

                writer.writeIfNewer(packet);
            }
        }

        // Header is little-endian: an unsigned type byte, a signed sequence byte, two skipped
        // bytes, the sample count and a skipped int. That is 10 bytes, followed by
        // 125 shorts (250 bytes), so a full packet is 260 bytes.
        ByteBuffer bb = ByteBuffer.wrap(packet.getData()).order(ByteOrder.LITTLE_ENDIAN);

        try {
            // Masking with 255 maps the byte to 0..255, while sequence stays signed: a byte of 240
            // unsigned gives type 240 but sequence -16.
            int type = bb.get() & 255;
            int sequence = bb.get();
            bb.get();
            NullChecks.checkExpressionValueIsNotNull(bb, "bb");
            bb.get();
            // Read as a signed short, so a count above 32767 arrives at onHeader as a negative
            // int.
            short sampleCount = bb.getShort();
            bb.getInt();
            SampleDecoder decoder = this.decoder;
            if (decoder == null) {
                NullChecks.throwNpe();
            }

            // Read before this packet is decoded, so it reflects the decoder's state from earlier
            // packets.
            int pendingCount = decoder.getPendingCount();
            this.callback.onHeader(type, sequence, pendingCount, sampleCount);
            // Counts 16-bit values: a 260-byte packet reports 130.
            this.callback.onDataLength(packet.getSize() / 2);
            // Always 125 samples, whatever the header's sample count says.
            float[] samples = new float[125];

            // A packet shorter than 260 bytes makes getShort throw BufferUnderflowException,
            // caught below. The header callbacks have already fired by then, but decode is
            // skipped.
            for (int i = 0; i <= 124; ++i) {
                samples[i] = (float) bb.getShort();
            }

            decoder = this.decoder;
            if (decoder == null) {
                NullChecks.throwNpe();
            }

            decoder.decode(samples);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @NotNull
    public final DataCallback getCallback() {
        return this.callback;
    }

    public final int getPendingCount() {
        SampleDecoder decoder = this.decoder;
        if (decoder == null) {
            NullChecks.throwNpe();
        }

        return decoder.getPendingCount();
    }

    public final int getMode() {
        return this.mode;
    }

    @Nullable
    public final ObjectLogWriter getPendingFrames() {
        return this.pendingFrames;
    }

    @Nullable
    public final SampleDecoder getDecoder() {
        return this.decoder;
    }

    public final void setCallback(@NotNull DataCallback callback) {
        NullChecks.checkParameterIsNotNull(callback, "<set-?>");
        this.callback = callback;
    }

    @Override
    public void onSamples(@Nullable float[] samples) {
        this.callback.onSamples(samples);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setPendingFrames(@Nullable ObjectLogWriter pendingFrames) {
        this.pendingFrames = pendingFrames;
    }

    public final void setDecoder(@Nullable SampleDecoder decoder) {
        this.decoder = decoder;
    }

    public interface DataCallback {
        void onHeader(int type, int sequence, int pendingCount, int sampleCount);

        void onSamples(@Nullable float[] samples);

        void onDataLength(int length);
    }
}
