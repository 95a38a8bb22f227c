package unnamed;

/**
 * Posted when the device acknowledges the user ID (command 0x60).
 */
public class ResetEvent {
}
