/*
 * Holds time-unit constants, two shared uk6 marker instances exposed through getters, and
 * conversions between milliseconds and nanoseconds.
 */
package unnamed;

public final class TimeUtils3 {
    public static final uk6 REMOVED_TASK = new uk6("REMOVED_TASK");
    public static final uk6 CLOSED_EMPTY = new uk6("CLOSED_EMPTY");
    public static final long NANOS_PER_MILLI = 1000000L;
    public static final long MAX_MILLIS = 9223372036854L;
    public static final long MAX_DURATION = 4611686018427387903L;
    public static final int NONE = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;

    public TimeUtils3() {
    }

    // Various conversion functions
    public static final long nanosToMillis(long $this$nanosToMillis) {
        // Integer division truncates toward zero: 1,999,999 ns gives 1 ms, and -1,500,000 ns gives
        // -1.
        return $this$nanosToMillis / 1000000L;
    }

    // Saturates at Long.MAX_VALUE; non-positive input yields 0.
    public static final long millisToNanos(long $this$millisToNanos) {
        // Inputs of 9223372036854 or more return Long.MAX_VALUE without multiplying, so the
        // product never overflows; 5 ms gives 5,000,000.
        return $this$millisToNanos > 0L ? ($this$millisToNanos >= 9223372036854L ? Long.MAX_VALUE : $this$millisToNanos * 1000000L) : 0L;
    }

    public static void noOpFirst() {
    };

    public static void noOpSecond() {
        // no op
    };

    public static uk6 getRemovedTaskMarker() {
        return REMOVED_TASK;
    }

    public static uk6 getClosedEmptyMarker() {
        return CLOSED_EMPTY;
    }
}
