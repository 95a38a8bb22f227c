/*
 * Plain holder; enabled stays false until the sender sets it.
 */
package unnamed;

/**
 * Bluetooth adapter switched on (enabled = true) or off.
 */
public class SwitchEvent {
    public boolean enabled;
}
