package unnamed;

/**
 * A mutable {@code long} wrapper.
 */
public class MutableLong extends Number implements Comparable<MutableLong>, MutableNumber<Number> {

    /**
     * Required for serialization support.
     *
     * @see Serializable
     */
    public static final long serialVersionUID = 62986528375L;

    /**
     * The mutable value.
     */
    public long value;

    /**
     * Constructs a new MutableLong with the default value of zero.
     */
    public MutableLong() {
    }

    /**
     * Constructs a new MutableLong with the specified value.
     *
     * @param value the initial value to store
     */
    public MutableLong(final long value) {
        this.value = value;
    }

    /**
     * Constructs a new MutableLong with the specified value.
     *
     * @param value the initial value to store, not null
     * @throws NullPointerException if the object is null
     */
    public MutableLong(final Number value) {
        // longValue() drops any fraction, so a Double of 2.9 stores 2.
        this.value = value.longValue();
    }

    /**
     * Constructs a new MutableLong parsing the given string.
     *
     * @param value the string to parse, not null
     * @throws NumberFormatException if the string cannot be parsed into a long
     */
    public MutableLong(final String value) {
        // Accepts an optional sign followed by decimal digits only; "12.0", or a number beyond the
        // long range, throws.
        this.value = Long.parseLong(value);
    }

    /**
     * Adds a value to the value of this instance.
     *
     * @param operand the value to add
     */
    public void add(final long operand) {
        // Arithmetic wraps silently: Long.MAX_VALUE plus 1 becomes Long.MIN_VALUE. No method here
        // checks for overflow.
        this.value += operand;
    }

    /**
     * Adds a value to the value of this instance.
     *
     * @param operand the value to add, not null
     * @throws NullPointerException if the object is null
     */
    public void add(final Number operand) {
        this.value += operand.longValue();
    }

    /**
     * Increments this instance's value by 1; this method returns the value associated with the
     * instance immediately prior to the increment operation. This method is not thread safe.
     *
     * @return the value associated with the instance before it was incremented
     */
    public long getAndIncrement() {
        // Post-increment: with value 5 this returns 5 and leaves 6.
        return value++;
    }

    /**
     * Increments this instance's value by 1; this method returns the value associated with the
     * instance immediately after the increment operation. This method is not thread safe.
     *
     * @return the value associated with the instance after it is incremented
     */
    public long incrementAndGet() {
        // Pre-increment: with value 5 this returns 6 and leaves 6.
        return ++value;
    }

    /**
     * Increments this instance's value by {@code operand}; this method returns the value associated
     * with the instance immediately after the addition operation. This method is not thread safe.
     *
     * @param operand the quantity to add, not null
     * @return the value associated with this instance after adding the operand
     */
    public long addAndGet(final long operand) {
        value += operand;
        return value;
    }

    /**
     * Increments this instance's value by {@code operand}; this method returns the value associated
     * with the instance immediately after the addition operation. This method is not thread safe.
     *
     * @param operand the quantity to add, not null
     * @return the value associated with this instance after adding the operand
     * @throws NullPointerException if {@code operand} is null
     */
    public long addAndGet(final Number operand) {
        value += operand.longValue();
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(final MutableLong other) {
        // Compares the two raw long fields; a null other throws NullPointerException.
        return NumberUtils.compare(value, other.value);
    }

    /**
     * Decrements the value.
     */
    public void decrement() {
        value--;
    }

    /**
     * Decrements this instance's value by 1; this method returns the value associated with the
     * instance immediately after the decrement operation. This method is not thread safe.
     *
     * @return the value associated with the instance after it is decremented
     */
    public long decrementAndGet() {
        value--;
        return value;
    }

    /**
     * Returns the value of this MutableLong as a double.
     *
     * @return the numeric value represented by this object after conversion to type double.
     */
    @Override
    public double doubleValue() {
        // Widening to double is exact only up to 2^53, so 2^53 + 1 comes back as 2^53.
        return value;
    }

    /**
     * Returns true if this instance's value is equal to that of the provided Object.
     *
     * @param obj the object to compare to
     * @return true if the instance's primitive value is equal numerically to the specified value
     */
    @Override
    public boolean equals(final Object obj) {
        // Only another MutableLong can be equal. A Long holding the same number is not equal, so
        // mixed keys in one set or map never match.
        return obj instanceof MutableLong && value == ((MutableLong) obj).longValue();
    }

    /**
     * Returns the value of this MutableLong as a float.
     *
     * @return the numeric value represented by this object after conversion to type float.
     */
    @Override
    public float floatValue() {
        // A float keeps 24 bits of precision, so 16777217 reads back as 16777216.
        return value;
    }

    /**
     * Decrements this instance's value by 1; this method returns the value associated with the
     * instance immediately prior to the decrement operation. This method is not thread safe.
     *
     * @return the value associated with the instance before it was decremented
     */
    public long getAndDecrement() {
        // Post-decrement: with value 5 this returns 5 and leaves 4.
        return value--;
    }

    /**
     * Increments this instance's value by {@code operand}; this method returns the value associated
     * with the instance immediately prior to the addition operation. This method is not thread safe.
     *
     * @param operand the quantity to add, not null
     * @return the value associated with this instance immediately before the operand was added
     */
    public long getAndAdd(final long operand) {
        // The snapshot is taken before the addition. With value 10 and operand 3 this returns 10
        // and leaves 13.
        final long last = value;
        value += operand;
        return last;
    }

    /**
     * Increments this instance's value by {@code operand}; this method returns the value associated
     * with the instance immediately prior to the addition operation. This method is not thread safe.
     *
     * @param operand the quantity to add, not null
     * @return the value associated with this instance immediately before the operand was added
     * @throws NullPointerException if {@code operand} is null
     */
    public long getAndAdd(final Number operand) {
        final long last = value;
        value += operand.longValue();
        return last;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getValue() {
        // Boxes the current value; later changes to this instance do not affect the returned Long.
        return Long.valueOf(value);
    }

    /**
     * Returns a suitable hash code for this mutable.
     *
     * @return a suitable hash code
     */
    @Override
    public int hashCode() {
        // Same folding as Long.hashCode: value 1L << 32 hashes to 1. The hash follows the value,
        // so a mutated instance held as a hash key can no longer be found.
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Increments the value.
     */
    public void increment() {
        value++;
    }

    /**
     * Returns the value of this MutableLong as an int.
     *
     * @return the numeric value represented by this object after conversion to type int.
     */
    @Override
    public int intValue() {
        // Narrowing keeps the low 32 bits: 4294967297 becomes 1, and 2147483648 becomes
        // -2147483648.
        return (int) value;
    }

    /**
     * Returns the value of this MutableLong as a long.
     *
     * @return the numeric value represented by this object after conversion to type long.
     */
    @Override
    public long longValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the value to set
     */
    public void set(final long value) {
        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final Number value) {
        // Any fraction is dropped, and a null value throws NullPointerException.
        this.value = value.longValue();
    }

    /**
     * Subtracts a value from the value of this instance.
     *
     * @param operand the value to subtract, not null
     */
    public void subtract(final long operand) {
        // Wraps like add: Long.MIN_VALUE minus 1 becomes Long.MAX_VALUE.
        this.value -= operand;
    }

    /**
     * Subtracts a value from the value of this instance.
     *
     * @param operand the value to subtract, not null
     * @throws NullPointerException if the object is null
     */
    public void subtract(final Number operand) {
        this.value -= operand.longValue();
    }

    /**
     * Gets this mutable as an instance of Long.
     *
     * @return a Long instance containing the value from this mutable, not null
     */
    public Long toLong() {
        // Each call boxes a snapshot that does not follow later changes.
        return Long.valueOf(longValue());
    }

    /**
     * Gets the value as a String.
     *
     * @return the value as a String, not null
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
