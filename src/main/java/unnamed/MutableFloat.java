/*
 * Mutable float holder that can stand in as a Number, with in-place arithmetic and both
 * get-then-update and update-then-get variants. equals and hashCode both compare the raw bits from
 * Float.floatToIntBits. As a result NaN equals NaN and 0.0f differs from -0.0f, which matches the
 * order Float.compare gives in compareTo.
 */
package unnamed;

public class MutableFloat extends Number implements Comparable<MutableFloat>,
MutableNumber<Number> {
    public static final long serialVersionUID = 5787169186L;

    public float value;

    public MutableFloat() {}

    public MutableFloat(float value) {
        this.value = value;
    }

    /**
     * A null argument throws NullPointerException from the floatValue call.
     */
    public MutableFloat(Number value) {
        this.value = value.floatValue();
    }

    /**
     * Throws NumberFormatException when the text is not a float, for example "abc".
     */
    public MutableFloat(String value) {
        this.value = Float.parseFloat(value);
    }

    public Float toFloat() {
        return Float.valueOf(floatValue());
    }

    @Override
    public double doubleValue() {
        return (double) value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MutableFloat) {
            // Only another MutableFloat can be equal; a Float holding the same value returns
            // false.
            return  Float.floatToIntBits(((MutableFloat)obj).value) == Float.floatToIntBits(value);
        }
        return  false;
    }
    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(value);
    }

    @Override
    public int intValue() {
        // The cast truncates toward zero and turns NaN into 0, so 2.9f gives 2 and -2.9f gives -2.
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public void add(float operand) {
        this.value += operand;
    }

    public void add(Number operand) {
        this.value += operand.floatValue();
    }

    public float addAndGet(float operand) {
        this.value += operand;
        return this.value;
    }

    public float addAndGet(Number operand) {
        this.value += operand.floatValue();
        return this.value;
    }

    @Override
    public int compareTo(MutableFloat other) {
        return Float.compare(this.value, other.value);
    }

    public void decrement() {
        value--;
    }

    public float decrementAndGet() {
        value--;
        return value;
    }

    /**
     * Returns the value from before the add: starting at 1.5f, getAndAdd(2f) returns 1.5f and
     * leaves 3.5f stored.
     */
    public float getAndAdd(float operand) {
        float last = this.value;
        this.value += operand;
        return last;
    }

    public float getAndAdd(Number operand) {
        float last = this.value;
        this.value += operand.floatValue();
        return last;
    }

    /**
     * Steps by exactly 1, which leaves very large values such as 1e8f unchanged because float
     * spacing there is wider than 1.
     */
    public float getAndDecrement() {
        float last = this.value;
        value--;
        return last;
    }

    public float getAndIncrement() {
        float last = this.value;
        value++;
        return last;
    }

    @Override
    public Float getValue() {
        return this.value;
    }

    public void increment() {
        value++;
    }

    public float incrementAndGet() {
        value++;
        return value;
    }

    public boolean isInfinite() {
        return Float.isInfinite(value);
    }

    public boolean isNaN() {
        return Float.isNaN(value);
    }

    public void set(float value) {
        this.value = value;
    }

    @Override
    public void setValue(Number value) {
        this.value = value.floatValue();
    }

    public void subtract(float operand) {
        this.value -= operand;
    }

    public void subtract(Number operand) {
        this.value -= operand.floatValue();
    }
}
