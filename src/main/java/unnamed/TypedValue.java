/*
 * Immutable pair of a byte type and an int value, both zero by default.
 */
package unnamed;

public final class TypedValue {
    public final byte type;
    public final int value;

    public TypedValue() {
        this((byte) 0, 0);
    }

    public TypedValue(byte type, int value) {
        this.type = type;
        this.value = value;
    }
}
