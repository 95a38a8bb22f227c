/*
 * Value holder for per-request options, with public fields and getters.
 */
package unnamed;

/**
 * Per-request options: time-out in ms and whether the request logs what it does.
 */
public class BleConnection2 {
    public static final long DEFAULT_TIMEOUT = 10 * 1000L;

    public long timeout = DEFAULT_TIMEOUT;
    public boolean debug;

    /**
     * Keeps the DEFAULT_TIMEOUT of 10 000 ms, with debug off.
     */
    public BleConnection2() {
    }

    public BleConnection2(long timeout, boolean debug) {
        this.timeout = timeout;
        this.debug = debug;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isDebug() {
        return debug;
    }
}
