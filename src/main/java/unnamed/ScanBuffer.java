/*
 * Wraps a CharStack as a Matcher2: read appends the context's offset and length slice of the given
 * chars to the stack, and the other methods expose or configure that stack, with the with-methods
 * returning this for chaining.
 */
package unnamed;

public class ScanBuffer implements Matcher2 {
    public CharStack buffer;

    public ScanBuffer() {
        buffer = new CharStack();
        // The stack is reset right after creation, so both constructors start from an empty state.
        buffer.reset();
    }

    public ScanBuffer(int limit) {
        this();
        // The limit is applied after the default constructor's reset.
        buffer.setLimit(limit);
    }

    @Override
    public int read(char[] chars, MatchContext context) {
        // The return value is whatever CharStack.append reports for the appended slice.
        return buffer.append(chars, context.getOffset(), context.getLength());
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

    public char[] getRawChars() {
        return buffer.getRawChars();
    }

    public ScanBuffer withChars(char chars[]) {
        buffer.setChars(chars);
        return this;
    }

    public ScanBuffer withLimit(int limit) {
        buffer.setLimit(limit);
        return this;
    }

    public ScanBuffer withDelimiter(char delimiter) {
        buffer.setDelimiter(delimiter);
        return this;
    }

    public ScanBuffer withBuffer(char[] initialBuffer) {
        buffer.setBuffer(initialBuffer);
        return this;
    }
}
