package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import no.nordicsemi.android.ble.data.Data;

/**
 * A class accumulating bytes and making them available as {@link Data} or {@code byte[]}.
 *
 * @see #appendBytes(byte[])
 * @see #toData()
 */
public class DataAccumulator {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * Returns the current size of the internal buffer.
     *
     * @return The number of bytes accumulated.
     */
    @IntRange(from = 0L)
    public int size() {
        return buffer.size();
    }

    @NonNull
    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    @NonNull
    public Data toData() {
        return new Data(buffer.toByteArray());
    }

    /**
     * Appends the given input <code>bytes</code> to the internal buffer.
     *
     * @param data The {@link Data} object to read bytes from.
     * @return Returns whether appending the given {@link Data} status.
     */
    public boolean appendData(@Nullable Data data) {
        // Null data, or data whose value is null, appends nothing and returns false.
        return data != null && appendBytes(data.getValue());
    }

    public boolean appendBytes(@Nullable byte[] bytes) {
        if (bytes == null)
            return false;
        return appendRange(bytes, 0, bytes.length);
    }

    public boolean appendRange(@Nullable byte[] bytes,
                               @IntRange(from = 0L) int offset,
                               @IntRange(from = 0L) int length) {
        // An offset past the end is rejected; an offset equal to the length appends nothing and
        // still returns true.
        if (bytes == null || bytes.length < offset)
            return false;

        // Clamps to the bytes available, e.g. 10 bytes, offset 8, length 5 copies 2.
        length = Math.min(bytes.length - offset, length);
        // A negative offset or length is not checked and makes this throw.
        buffer.write(bytes, offset, length);
        return true;
    }
}
