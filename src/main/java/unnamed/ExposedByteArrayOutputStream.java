/*
 * An in-memory byte buffer that implements the ChunkedOutputStream operations by delegating to
 * inherited buffer methods, and each public method synchronizes on the instance. readAll copies an
 * entire input stream into a fresh buffer and returns an input stream over what was read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExposedByteArrayOutputStream extends ChunkedOutputStream {
  public ExposedByteArrayOutputStream() {
    this(1024);
  }

  @Override
  public synchronized void writeContentsTo(OutputStream out) throws IOException {
    writeTo(out);
  }
  
  @Override
  public synchronized void clear() {
    reset();
  }
  
  @Override
  public synchronized int size() {
    return this.count;
  }
  
  @Override
  public synchronized byte[] getBytes() {
    return toByteArray();
  }
  
  @Override
  public synchronized InputStream openInputStream() {
    return toInputStream(ByteArrayInputStream::new);
  }
  
  public static InputStream readAll(InputStream in) throws IOException {
    return readAllWithSize(in, 1024);
  }
  
  /**
   * On failure the buffer is closed, any close error is attached as suppressed, and the original
   * error is rethrown. On success the result stream is opened before the buffer is closed.
   */
  public static InputStream readAllWithSize(InputStream in, int initialSize) throws IOException {
    ExposedByteArrayOutputStream out = new ExposedByteArrayOutputStream(initialSize);
    InputStream result;
    try {
      out.readFromStream(in);
      result = out.openInputStream();
    } catch (Throwable throwable) {
      try {
        out.close();
      } catch (Throwable throwable1) {
        throwable.addSuppressed(throwable1);
      } 
      throw throwable;
    } 
    out.close();
    return result;
  }
  
  @Override
  public synchronized int readFromStream(InputStream in) throws IOException {
    return readFrom(in);
  }
  
  @Override
  public void write(byte[] b, int off, int len) {
    // The off + len < 0 test catches int overflow: for example, off 1 with len Integer.MAX_VALUE
    // wraps to a negative sum.
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0)
      throw new IndexOutOfBoundsException(); 
    if (len == 0)
      return; 
    synchronized (this) {
      writeBytes(b, off, len);
    } 
  }
  
  public ExposedByteArrayOutputStream(int initialSize) {
    // Zero is allowed, and only negative sizes are rejected.
    if (initialSize < 0)
      throw new IllegalArgumentException("Negative initial size: " + initialSize); 
    synchronized (this) {
      allocateBlock(initialSize);
    } 
  }
  
  @Override
  public synchronized void write(int b) {
    writeByte(b);
  }
}
