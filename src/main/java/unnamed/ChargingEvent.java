/*
 * Holds one parsed charging state in a single public field, with no logic.
 */
package unnamed;

/**
 * Charging state frame (command 0xFF): 1 = charging, anything else = not charging.
 */
public class ChargingEvent {
    public int state;
}
