package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The branch receives exactly the bytes returned to the caller, in order. If a branch write fails,
 * the read throws after the input bytes were already consumed.
 */
public class TeeInputStream extends ProxyStream
{
  /** The output stream that will receive a copy of all bytes read from the proxied input stream. */
  public final OutputStream branch;

  /** Whether closing this stream also closes the branch output stream. */
  public final boolean closeBranch;

  /**
   * Create a TeeInputStream that proxies the given {@link InputStream} and copies all read bytes to
   * the given {@link OutputStream}. The given output stream will not be closed when the resulting
   * TeeInputStream is closed.
   *
   * @param input the <code>InputStream</code> to be proxied
   * @param branch the <code>OutputStream</code> that will receive a copy of all bytes read
   */
  public TeeInputStream(InputStream input, OutputStream branch)
  {
    this(input, branch, false);
  }

  /**
   * Create a branching input stream that proxies the given <code>InputStream</code> and copies all
   * read bytes to the given <code>OutputStream</code>. The given output stream will be closed when
   * the resulting <code>TeeInputStream</code> is closed if the <code>closeBranch</code> parameter
   * is <code>true</code>.
   *
   * @param input the <code>InputStream</code> to be proxied
   * @param branch the <code>OutputStream</code> that will receive a copy of all bytes read
   * @param closeBranch closes the branch OutputStream when this stream is closed if true
   */
  public TeeInputStream(InputStream input, OutputStream branch, boolean closeBranch)
  {
    super(input);
    this.branch = branch;
    this.closeBranch = closeBranch;
  }

  /**
   * Closes the proxied input stream and closes the branch output stream if it was specified at
   * construction time. The branch is closed even if closing the proxied input stream throws.
   *
   * @throws IOException from the close method of the proxied input stream or the branch output
   *     stream
   */
  @Override
  public void close() throws IOException
  {
    try {
      super.close();
    } finally {
      if (closeBranch) {
        branch.close();
      }
    }
  }

  /**
   * Read a byte from the input stream and write it to the output (i.e. branch) stream.
   */
  @Override
  public int read() throws IOException
  {
    final int ch = super.read();
    // -1 means end of stream, so nothing is copied.
    if (ch != -1) {
      // ch is 0 to 255 here, and write(int) writes that byte.
      branch.write(ch);
    }
    return ch;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    // Only the n bytes actually read are copied, starting at off, not len bytes.
    final int n = super.read(b, off, len);
    // A zero-byte read passes through as a zero-length write.
    if (n != -1) {
      branch.write(b, off, n);
    }
    return n;
  }

  @Override
  public int read(byte[] b) throws IOException
  {
    // read(b) fills from index 0, so the copy starts there.
    final int n = super.read(b);
    if (n != -1) {
      branch.write(b, 0, n);
    }
    return n;
  }
}
