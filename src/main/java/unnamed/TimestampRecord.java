/*
 * Pairs an enabled flag with a LinkedList of long timestamps. The list is stored and returned by
 * reference, not copied.
 */
package unnamed;

import java.util.LinkedList;

public class TimestampRecord {
    public final boolean enabled;
    public final LinkedList<Long> timestamps;

    public TimestampRecord(boolean enabled, LinkedList<Long> timestamps) {
        this.enabled = enabled;
        this.timestamps = timestamps;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LinkedList<Long> getTimestamps() {
        return timestamps;
    }
}
