/*
 * Holds one byte that can be read as any Number type and changed in place. Each arithmetic method
 * casts its result back to byte, so values wrap instead of overflowing: 127 incremented becomes
 * -128. The xAndGet methods return the new value and the getAndX methods the previous one.
 */
package unnamed;

public class MutableByte extends Number implements Comparable<MutableByte>, MutableNumber<Number> {
    public static final long serialVersionUID = -1585823265L;
    public byte value;

    public MutableByte() {
    }

    public MutableByte(byte value) {
        this.value = value;
    }

    /**
     * Number arguments, here and in add, subtract and setValue, are first truncated with
     * byteValue, so 300 becomes 44 (300 - 256).
     */
    public MutableByte(Number number) {
        this.value = number.byteValue();
    }

    /**
     * Byte.parseByte accepts only -128..127 in base ten, so "128" throws NumberFormatException.
     */
    public MutableByte(String text) throws NumberFormatException {
        this.value = Byte.parseByte(text);
    }

    @Override
    public byte byteValue() {
        return this.value;
    }

    @Override
    public double doubleValue() {
        return (double) this.value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another MutableByte with the same value; a Byte or Integer holding the
        // same number is never equal.
        return other instanceof MutableByte && this.value == ((MutableByte) other).byteValue();
    }

    @Override
    public float floatValue() {
        return (float) this.value;
    }

    @Override
    public int hashCode() {
        // The byte value itself is the hash, so equal objects share a hash as equals requires.
        return this.value;
    }

    @Override
    public int intValue() {
        return this.value;
    }

    @Override
    public long longValue() {
        return (long) this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public void add(byte operand) {
        // The sum is computed as int and then cast, so 100 + 100 = 200 is stored as -56.
        this.value = (byte) (this.value + operand);
    }

    public void add(Number operand) {
        this.value = (byte) (this.value + operand.byteValue());
    }

    public byte addAndGet(byte operand) {
        byte result = (byte) (this.value + operand);
        this.value = result;
        return result;
    }

    public byte addAndGet(Number operand) {
        byte result = (byte) (this.value + operand.byteValue());
        this.value = result;
        return result;
    }

    @Override
    public int compareTo(MutableByte other) {
        return NumberComparison.compare(this.value, other.value);
    }

    public void decrement() {
        --this.value;
    }

    public byte decrementAndGet() {
        --this.value;
        return this.value;
    }

    public byte getAndAdd(byte operand) {
        byte previous = this.value;
        this.value = (byte) (this.value + operand);
        return previous;
    }

    public byte getAndAdd(Number operand) {
        byte previous = this.value;
        this.value = (byte) (this.value + operand.byteValue());
        return previous;
    }

    public byte getAndDecrement() {
        byte previous = this.value;
        --this.value;
        return previous;
    }

    public byte getAndIncrement() {
        byte previous = this.value;
        ++this.value;
        return previous;
    }

    /**
     * Boxes the current value; the returned Byte does not follow later changes.
     */
    @Override
    public Byte getValue() {
        return this.value;
    }

    public void increment() {
        ++this.value;
    }

    public byte incrementAndGet() {
        ++this.value;
        return this.value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    @Override
    public void setValue(Number number) {
        this.value = number.byteValue();
    }

    public void subtract(byte operand) {
        this.value = (byte) (this.value - operand);
    }

    public void subtract(Number operand) {
        this.value = (byte) (this.value - operand.byteValue());
    }

    public Byte getByteObject() {
        return byteValue();
    }
}
