/*
 * Plain holder; value and quality stay 0 until a parser fills them.
 */
package unnamed;

/**
 * Temperature frame (command 0xFC): raw 16-bit value and its quality byte.
 */
public class TempEvent {
    public int value;
    public int quality;
}
