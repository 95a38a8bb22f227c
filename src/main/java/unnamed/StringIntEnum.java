/*
 * Pairs a name with an int through NamedIntValue, with constants 0 and 1.
 */
package unnamed;

public class StringIntEnum extends NamedIntValue {
    public static final int FIRST = 0;
    public static final int SECOND = 1;

    public StringIntEnum(String name, int value) {
        super(name, value);
    }
}
