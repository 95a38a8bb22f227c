/*
 * Holds one range: a double minimum, an int maximum, a level, a kind and an optional extra.
 * Alongside it are int constants for modes, levels and single-bit flags, plus two level-name
 * labels.
 */
package unnamed;

public class ValueRange {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    public static final String LEVEL_NAME_A = "标准-警惕";
    public static final String LEVEL_NAME_B = "警惕-危险";

    /**
     * Each flag is a distinct power of two, so several can be ORed into one int and tested with &.
     * For example, FLAG_4 | FLAG_16 = 0x14, and 0x14 & FLAG_8 = 0.
     */
    public static final int FLAG_4 = 0x0004;
    public static final int FLAG_8 = 0x0008;
    public static final int FLAG_16 = 0x0010;
    public static final int FLAG_32 = 0x0020;
    public static final int FLAG_64 = 0x0040;
    public static final int FLAG_128 = 0x0080;
    public static final int FLAG_256 = 0x0100;

    public double minValue;
    public int maxValue;
    public int level;
    public double kind;
    public int extra;

    /**
     * The int kind is widened into the double field. extra keeps its default of 0 in this
     * constructor.
     */
    public ValueRange(int level, int kind, double minValue, int maxValue) {
        this.kind = kind;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.level = level;
    }

    public ValueRange(int level, int kind, double minValue, int maxValue, int extra) {
        this.kind = kind;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.level = level;
        this.extra = extra;
    }
}
