/*
 * Adapts a CharStack to the CharEncoder interface: encode passes the input with the start and end
 * read from the EncodeContext, and every other method forwards to the same stack, with setters
 * returning this for chaining.
 */
package unnamed;

public class CharBufferWrapper implements CharEncoder {

  public CharStack buffer;

  public CharBufferWrapper() {
    buffer = new CharStack();
    buffer.reset();
  }

  @Override
  public int encode(char[] input, EncodeContext control) {
    return buffer.encode(input, control.getStart(), control.getEnd());
  }

  public char[] getChars() {
    return buffer.getChars();
  }

  public int getLength() {
    return buffer.getLength();
  }

  public char getLastChar() {
    return buffer.getLastChar();
  }

  public char[] getResult() {
    return buffer.getResult();
  }

  public CharBufferWrapper setData(char[] chars) {
    buffer.setData(chars);
    return this;
  }

  public CharBufferWrapper setCapacity(int cap) {
    buffer.setCapacity(cap);
    return this;
  }

  public CharBufferWrapper appendChar(char b) {
    buffer.appendChar(b);
    return this;
  }

  public CharBufferWrapper appendChars(char[] chars) {
    buffer.appendChars(chars);
    return this;
  }

  public CharBufferWrapper(int cap) {
    // Runs the no-argument constructor first, so the stack exists and is reset before its capacity
    // is set.
    this();
    buffer.setCapacity(cap);
  }
}
