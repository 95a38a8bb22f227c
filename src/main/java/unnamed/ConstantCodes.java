/*
 * Declares eight int constants, code0 to code7, each equal to its own suffix number from 0 to 7.
 */
package unnamed;

public class ConstantCodes {
    public static final int code0 = 0;
    public static final int code1 = 1;
    public static final int code2 = 2;
    public static final int code3 = 3;
    public static final int code4 = 4;
    public static final int code5 = 5;
    public static final int code6 = 6;
    public static final int code7 = 7;
}
