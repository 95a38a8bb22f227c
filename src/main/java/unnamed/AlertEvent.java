package unnamed;

/**
 * The one-key alert button was pressed on the device (command 0x1F).
 */
public class AlertEvent {
}
