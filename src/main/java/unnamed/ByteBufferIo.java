package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides simple functions to use {@link java.nio.ByteBuffer ByteBuffers} as
 * sources or destinations of data.
 */
public final class ByteBufferIo {
    /**
     * Size of the scratch arrays used for copying, 16 KiB. writeTo copies in chunks of at most
     * this size, so 40000 remaining bytes go out as 16384, 16384 and 7232.
     */
    public static final int BUFFER_SIZE = 16 * 1024;
    /**
     * Holds at most one spare scratch array. getAndSet(null) gives it to a single caller;
     * concurrent callers allocate their own, and whichever calls set() last leaves its array here.
     */
    public static final AtomicReference<byte[]> bufferPool =
            new AtomicReference<>();

    /**
     * Creates a new ByteBuffer using a memory mapped version of the specified
     * File. The backing memory for the ByteBuffer will be loaded before
     * returning.
     *
     * @param file File to mmap
     * @return ByteBuffer loaded into memory
     * @throws IOException if an I/O error occurs
     */
    @NonNull
    public static ByteBuffer mapFile(@NonNull File file) throws IOException {
        FileChannel channel = null;
        RandomAccessFile raf = null;

        try {
            // ByteBuffer indexes with int, so lengths above Integer.MAX_VALUE cannot be mapped,
            // and an empty file is rejected.
            long length = file.length();
            if (length > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            }
            if (length == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }

            raf = new RandomAccessFile(file, "r");
            channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, length);
            // Closing the channel in the finally block does not unmap this buffer; the mapping
            // stays valid after the channel is closed.
            buffer.load();

            return buffer;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads all the data in the stream into a new ByteBuffer.
     *
     * @param is InputStream to read
     * @return new ByteBuffer containing all of the data in the stream
     * @throws IOException if an I/O error occurs
     */
    @NonNull
    public static ByteBuffer readAllToBuffer(@NonNull InputStream is)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
        byte[] readBuffer = bufferPool.getAndSet(null);
        if (readBuffer == null) {
            readBuffer = new byte[BUFFER_SIZE];
        }
        int amountRead;

        // Reads until end of stream (-1). A read of 0 bytes just repeats the loop.
        while ((amountRead = is.read(readBuffer)) >= 0) {
            baos.write(readBuffer, 0, amountRead);
        }
        // The array goes back to the pool only if the loop completes; if a read throws, the next
        // caller allocates a new one.
        bufferPool.set(readBuffer);

        byte[] buffer = baos.toByteArray();
        // The result is direct, with position 0 and limit equal to the byte count. The Buffer cast
        // keeps the call on Buffer.position(int), whose return type is the same on every runtime.
        return (ByteBuffer) ((Buffer) ByteBuffer
                .allocateDirect(buffer.length)
                .put(buffer))
                .position(0);
    }

    /**
     * Returns an ArraySlice of the backing storage if accessible. Otherwise,
     * returns null.
     */
    @Nullable
    public static ArraySlice asArraySlice(@NonNull ByteBuffer buffer) {
        // buffer.array() throws UnsupportedOperationException if there
        // is no accessible array, so check these things first
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            // The slice starts at arrayOffset and spans limit bytes, ignoring position. With
            // arrayOffset 4 and limit 10 it covers array[4..14).
            return new ArraySlice(buffer.array(), buffer.arrayOffset(),
                    buffer.limit());
        }
        return null;
    }

    /**
     * Returns a byte[] containing the bytes of the ByteBuffer from position 0
     * up to its limit.
     * <p>
     * This will be backing array of the ByteBuffer if possible, otherwise it
     * will be a new byte[] containing the data.
     * <p>
     * If modifying the contents of the returned array, please be aware of the
     * possibility that this is the backing array and thus shared with the
     * ByteBuffer.
     *
     * @param buffer ByteBuffer to get bytes out of
     * @return byte[] with data from the ByteBuffer
     */
    @NonNull
    public static byte[] toByteArray(@NonNull ByteBuffer buffer) {
        ArraySlice slice = asArraySlice(buffer);
        byte[] result;

        // The backing array is returned only when the buffer covers all of it from index 0, as
        // with ByteBuffer.wrap(new byte[8]) and limit 8. Direct, read-only or sliced buffers are
        // copied.
        if (slice != null && slice.offset == 0
                && slice.length == slice.array.length) {
            result = buffer.array();
        } else {
            // The copy reads through a read-only duplicate, so the caller's position is left
            // unchanged.
            buffer = buffer.asReadOnlyBuffer();
            result = new byte[buffer.limit()];
            ((Buffer) buffer).position(0);
            buffer.get(result);
        }

        return result;
    }

    // A view of a ByteBuffer's backing array: offset and length within it.
    public static final class ArraySlice {
        public final byte[] array;
        public final int offset;
        public final int length;

        public ArraySlice(@NonNull byte[] array, int offset, int length) {
            this.array = array;
            this.offset = offset;
            this.length = length;
        }
    }

    /**
     * Writes the data from the ByteBuffer into the OutputStream. A buffer with
     * an accessible backing array is written from position 0 up to the limit;
     * otherwise the remaining bytes are written and the position advances.
     *
     * @param buffer The ByteBuffer to write data from
     * @param os     The stream to write data to
     * @throws IOException if an I/O error occurs
     */
    public static void writeTo(@NonNull ByteBuffer buffer, @NonNull OutputStream os)
            throws IOException {
        ArraySlice slice = asArraySlice(buffer);
        if (slice != null) {
            // This path writes from the array and leaves the buffer's position unchanged.
            os.write(slice.array, slice.offset, slice.length);
            return;
        }

        byte[] copyBuffer = bufferPool.getAndSet(null);
        if (copyBuffer == null) {
            copyBuffer = new byte[BUFFER_SIZE];
        }

        // Only this path consumes the buffer: afterward position equals limit.
        while (buffer.remaining() > 0) {
            int toRead = Math.min(buffer.remaining(), copyBuffer.length);
            buffer.get(copyBuffer, 0, toRead);
            os.write(copyBuffer, 0, toRead);
        }
        bufferPool.set(copyBuffer);
    }

    /**
     * Write the contents of the ByteBuffer to a File.
     * <p>
     * This will write starting from position 0 up to the limit.
     *
     * @param buffer ByteBuffer to write data from
     * @param file   File to write data to
     * @throws IOException if an I/O error occurs
     */
    public static void writeToFile(@NonNull ByteBuffer buffer, @NonNull File file)
            throws IOException {
        ((Buffer) buffer).position(0);

        FileChannel channel = null;
        RandomAccessFile raf = null;

        try {
            // Mode "rw" does not truncate. If an existing file is longer than the buffer's limit,
            // its trailing bytes remain.
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();

            channel.write(buffer);
            // force(false) flushes file content but not metadata.
            channel.force(false);

            // Closing here lets close errors reach the caller. The finally block closes again and
            // ignores errors.
            channel.close();
            raf.close();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Create an InputStream from a ByteBuffer. This will modify the position
     * of the ByteBuffer as the stream is read from.
     *
     * @return An InputStream reading from the ByteBuffer
     */
    @NonNull
    public static InputStream asInputStream(@NonNull ByteBuffer buffer) {
        return new ByteBufferInputStream(buffer);
    }

    /**
     * Shares the given buffer, so every read or skip moves that buffer's position.
     */
    public static class ByteBufferInputStream extends InputStream {
        public static final int UNSET_MARK = -1;

        @NonNull public final ByteBuffer buffer;
        public int markPosition = UNSET_MARK;

        public ByteBufferInputStream(@NonNull ByteBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public int available() {
            return buffer.remaining();
        }

        @Override
        public boolean markSupported() {
            return true;
        }

        @Override
        public synchronized void mark(int readlimit) {
            // readlimit is ignored; the mark stays valid however many bytes are read afterward.
            markPosition = buffer.position();
        }

        @Override
        public int read() {
            if (!buffer.hasRemaining()) {
                return -1;
            }

            // Masking returns 0 to 255, so a 0xFF byte is not mistaken for end of stream (-1).
            return buffer.get() & 0xFF;
        }

        @Override
        public synchronized void reset() throws IOException {
            if (markPosition == UNSET_MARK) {
                throw new IOException("Cannot reset to unset mark position");
            }

            ((Buffer) buffer).position(markPosition);
        }

        @Override
        public long skip(long byteCount) throws IOException {
            if (!buffer.hasRemaining()) {
                return -1;
            }

            long toSkip = Math.min(byteCount, available());
            ((Buffer) buffer).position((int) (buffer.position() + toSkip));

            return toSkip;
        }

        @Override
        public int read(@NonNull byte[] destination, int offset, int byteCount)
                throws IOException {
            // At end of buffer this returns -1 even when byteCount is 0.
            if (!buffer.hasRemaining()) {
                return -1;
            }

            int toRead = Math.min(byteCount, available());
            buffer.get(destination, offset, toRead);

            return toRead;
        }
    }
}
