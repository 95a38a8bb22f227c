/*
 * Buffers writes in a DataBuffer and forwards them to an underlying DataSink. Each write method
 * appends to the buffer, then emitCompleteSegments pushes only the bytes in complete segments
 * downstream and leaves the partial tail buffered. flush and close push the tail as well. Once
 * closed is set, every write method, flush and emitCompleteSegments throw IllegalStateException,
 * while a repeated close returns quietly.
 */
package unnamed;

import java.io.IOException;

public final class RealBufferedSink implements BufferSink {
    public boolean closed;
    public final DataBuffer buffer;
    public final DataSink sink;

    /**
     * Only the sink is checked for null. The single-argument constructor at the end supplies a
     * fresh DataBuffer.
     */
    public RealBufferedSink(DataSink sink, DataBuffer buffer) {
        if (sink != null) {
            this.buffer = buffer;
            this.sink = sink;
            return;
        }
        throw new IllegalArgumentException("sink == null");
    }

    @Override
    public BufferSink write(byte[] bytes, int offset, int byteCount) throws IOException {
        if (!this.closed) {
            this.buffer.write(bytes, offset, byteCount);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public void write(DataBuffer source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public void flush() throws IOException {
        if (!this.closed) {
            // Sends the whole buffered size, not just complete segments, before flushing the sink.
            // An empty buffer skips the write but still flushes the sink.
            DataBuffer pending = this.buffer;
            long size = pending.size;
            if (size > 0) {
                this.sink.write(pending, size);
            }
            this.sink.flush();
            return;
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        // Both the final write and the sink close run even if the first fails. A write error takes
        // precedence over a close error, and closed is set before anything is rethrown, so a
        // second call returns at once.
        Throwable error = null;
        try {
            DataBuffer pending = this.buffer;
            long size = pending.size;
            if (size > 0) {
                this.sink.write(pending, size);
            }
        } catch (Throwable writeError) {
            error = writeError;
        }
        try {
            this.sink.close();
        } catch (Throwable closeError) {
            if (error == null) {
                error = closeError;
            }
        }
        this.closed = true;
        if (error == null) {
            return;
        }
        ExceptionUtil.sneakyRethrow(error);
    }

    @Override
    public long writeAllFrom(DataSource source) throws IOException {
        if (source != null) {
            long total = 0;
            while (true) {
                // Asks the source for up to 2048 bytes per pass until it reports -1, emitting
                // complete segments after each pass. For a 5000-byte source read in full chunks
                // this is 2048 + 2048 + 904, and the method returns 5000.
                long readCount = source.read(this.buffer, 2048);
                if (readCount == -1) {
                    return total;
                }
                total += readCount;
                emitCompleteSegments();
            }
        } else {
            throw new IllegalArgumentException("source == null");
        }
    }

    /**
     * Returns the live buffer. Bytes written straight into it reach the sink only at the next
     * emit, flush or close.
     */
    @Override
    public DataBuffer buffer2() {
        return this.buffer;
    }

    /**
     * The amount sent comes from completeSegmentByteCount; zero sends nothing. Returns this so the
     * write methods can hand it back for chaining.
     */
    public BufferSink emitCompleteSegments() throws IOException {
        if (!this.closed) {
            long completeBytes = this.buffer.completeSegmentByteCount();
            if (completeBytes > 0) {
                this.sink.write(this.buffer, completeBytes);
            }
            return this;
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public BufferSink write(byte[] bytes) throws IOException {
        if (!this.closed) {
            this.buffer.write(bytes);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public BufferSink writeDecimalLong(long value) throws IOException {
        if (!this.closed) {
            this.buffer.writeDecimalLong(value);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public BufferSink writeSource(ByteData data) throws IOException {
        if (!this.closed) {
            this.buffer.write(data);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public BufferSink writeUtf8(String text) throws IOException {
        if (!this.closed) {
            this.buffer.writeUtf8(text);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ")";
    }

    public RealBufferedSink(DataSink sink) {
        this(sink, new DataBuffer());
    }
}
