/*
 * Declares a sink that exposes its buffer and writes bytes, UTF-8 text, decimal longs and sources;
 * writeAllFrom returns a long, while the other writes return a BufferSink for chaining.
 */
package unnamed;

import java.io.IOException;

/**
 * A sink that exposes its buffer and offers write helpers.
 */
public abstract interface BufferSink extends Sink {

    Buffer buffer2();

    long writeAllFrom(Source source) throws IOException;

    BufferSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferSink writeUtf8(String string) throws IOException;

    BufferSink writeBytes(byte[] source) throws IOException;

    BufferSink writeDecimalLong(long value) throws IOException;

    BufferSink writeSource(ByteSource source) throws IOException;
}
