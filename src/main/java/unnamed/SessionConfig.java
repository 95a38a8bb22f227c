/*
 * Mutable session settings: an enable flag, a timeout defaulting to 600000 ms (ten minutes) and
 * two listeners.
 */
package unnamed;

public class SessionConfig {
    public boolean enabled;
    public long timeoutMillis = 600000;
    public ProgressListener2 strategy;
    public Listener2 callback;
}
