/*
 * Buffers written bytes in memory as a list of byte arrays rather than one growing array, so
 * growth adds a block instead of copying existing data. count is the total number of bytes
 * written, currentBlock is the block being filled, and currentBlockStart is the stream offset of
 * its first byte. allocateBlock moves writing to the next block, reusing blocks kept after reset
 * or creating a larger one. toByteArray copies the data out, while toInputStream wraps the blocks
 * themselves, which makes reset replace them. Subclasses supply the abstract write, size and
 * conversion methods.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChunkedOutputStream extends OutputStream {

    public static final int DEFAULT_BLOCK_SIZE = 1024;
    public static final byte[] EMPTY_BYTES = new byte[0];

    public final List<byte[]> blocks = new ArrayList<byte[]>();

    public int currentBlockIndex;
    public int count;
    public byte[] currentBlock;
    public int currentBlockStart;
    public boolean buffersIntact = true;


    @Override
    public void close() throws IOException {
        //no-op
    }


    @Override
    public abstract void write(int b);

    @Override
    public abstract void write(byte[] b, int off, int len);


    public abstract void writeContentsTo(OutputStream out) throws IOException;

    public abstract void clear();

    public abstract int size();

    public abstract byte[] getBytes();

    public abstract InputStream openInputStream();

    public abstract int readFromStream(InputStream in) throws IOException;


    /**
     * A current block must already exist. When it is full, allocateBlock(count + 1) advances to
     * the next block and the byte goes at its index 0.
     */
    public void writeByte(int b) {

        int end = count;
        int blockPos = end - currentBlockStart;
        if (blockPos == currentBlock.length) {
            allocateBlock(end + 1);
            blockPos = 0;
        }

        currentBlock[blockPos] = (byte) b;
        count += 1;

    }

    public void writeBytes(byte[] source, int off, int len) {

        int end = count;
        // needed is the final count. It is passed to allocateBlock so that a new block can be
        // sized to hold the whole remainder.
        int needed = end + len;
        int blockPos = end - currentBlockStart;
        int remaining = len;
        while (remaining > 0) {
            int toCopy = Math.min(remaining, currentBlock.length - blockPos);
            // off + len - remaining is the source index of the next uncopied byte; with off 0, len
            // 10 and 4 bytes left, copying resumes at index 6.
            System.arraycopy(source, off + len - remaining, currentBlock, blockPos, toCopy);
            remaining -= toCopy;
            if (remaining > 0) {
                allocateBlock(needed);
                blockPos = 0;
            }
        }
        count = needed;

    }

    /**
     * Writes the entire contents of this OutputStream to another.
     */
    public void writeTo(OutputStream out) throws IOException {
        // Only the first count bytes are written, because the last used block may be partly filled
        // and later blocks may hold bytes left over from before reset.
        int remaining = count;
        for (byte[] block : blocks) {
            int writeObserver = Math.min(block.length, remaining);
            out.write(block, 0, writeObserver);
            remaining -= writeObserver;
            if (remaining == 0) {
                break;
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public String toString() {
        return new String(getBytes(), Charset.defaultCharset());
    }


    public void allocateBlock(int needed) {
        // Blocks beyond the current index survive reset, so they are reused in order before any
        // new block is created.
        if (currentBlockIndex < blocks.size() - 1) {
            //Need a new block
            currentBlockStart += currentBlock.length;
            currentBlock = blocks.get(++currentBlockIndex);
        } else {
            //Current block is writable and needs to grow
            int newBlockSize;
            // When there is no current block, the new block is exactly the requested size and
            // starts at offset 0.
            if (currentBlock == null) {
                newBlockSize = needed;
                currentBlockStart = 0;
            } else {
                // The new block is at least double the old one; with a 1024-byte block starting at
                // 0 and needed at 3000, it becomes max(2048, 3000) = 3000 bytes starting at offset
                // 1024.
                newBlockSize = Math.max(currentBlock.length << 1, needed - currentBlockStart);
                currentBlockStart += currentBlock.length;
            }
            currentBlockIndex++;
            currentBlock = new byte[newBlockSize];
            blocks.add(currentBlock);
        }
    }

    public void reset() {
        count = 0;
        currentBlockStart = 0;
        currentBlockIndex = 0;
        // Kept blocks are reused unless toInputStream has handed them to readers. In that case
        // they are dropped and one fresh block the size of the old first block replaces them, so
        // later writes cannot change data those streams still read.
        if (buffersIntact) {
            currentBlock = blocks.get(0);
        } else {
            // Buffers have been shared with the closed InputStreams
            // we must drop these
            currentBlock = null;
            int firstBlockSize = blocks.get(0).length;
            blocks.clear();
            allocateBlock(firstBlockSize);
            buffersIntact = true;
        }
    }

    public byte[] toByteArray() {
        int remaining = count;
        // An empty buffer returns the shared EMPTY_BYTES array rather than allocating.
        if (remaining == 0) {
            return EMPTY_BYTES;
        }
        byte newbuf[] = new byte[remaining];
        int pos = 0;
        for (byte[] buf : blocks) {
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newbuf, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newbuf;
    }

    public <T extends InputStream> InputStream toInputStream(StreamFactory<T> streamFactory) {
        int remaining = count;
        if (remaining == 0) {
            return EmptyInputStream.INSTANCE;
        }
        List<T> list = new ArrayList<T>(blocks.size());
        for (byte[] buf : blocks) {
            int c = Math.min(buf.length, remaining);
            // Each stream covers a block's own array, trimmed to its used length c, without
            // copying.
            list.add(streamFactory.create(buf, 0, c));
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        // Buffers have now been shared with the InputStreams
        // We must drop reference to prevent modifying in place
        buffersIntact = false;
        return new SequenceInputStream(Collections.enumeration(list));
    }

    public String toStringWithCharsetName(String charsetName) throws UnsupportedEncodingException {
        return new String(getBytes(), charsetName);
    }

    public String toStringWithCharset(Charset charset) {
        return new String(getBytes(), charset);
    }

    public int readFrom(InputStream input) throws IOException {
        int currentBlockPos = count - currentBlockStart;
        // Reads until end of stream into the free tail of the current block. Each time a block
        // fills, allocateBlock(currentBlock.length) moves to a block at least twice as large. The
        // return value counts only bytes read by this call.
        int nRead = input.read(currentBlock, currentBlockPos, currentBlock.length - currentBlockPos);
        int read = 0;

        while (nRead != -1) {
            read += nRead;
            currentBlockPos += nRead;
            count += nRead;
            if (currentBlockPos == currentBlock.length) {
                allocateBlock(currentBlock.length);
                currentBlockPos = 0;
            }
            nRead = input.read(currentBlock, currentBlockPos, currentBlock.length - currentBlockPos);
        }
        return read;
    }

    @FunctionalInterface
    public interface StreamFactory<T extends InputStream> {
        T create(byte[] bytes, int offset, int length);
    }
}
