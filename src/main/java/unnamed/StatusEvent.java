/*
 * Plain mutable holder; both fields stay 0 until a parser sets them.
 */
package unnamed;

/**
 * Answer to the status query (command 0x0E): status byte and detail byte.
 */
public class StatusEvent {
    public int status;
    public int detail;
}
