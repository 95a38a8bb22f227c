package unnamed;

import kotlin.internal.InlineOnly;

public class SyncKt extends LockHelpersKt {
    public SyncKt() {
        super();
    }

    /**
     * Runs block while holding the monitor of lock; the monitor is released even when block
     * throws.
     */
    @InlineOnly
    public static final <R> R runSynchronized(Object lock, Function0<? extends R> block) {
        R result;
        try {
            synchronized (lock) {
                try {
                    result = block.invoke();
                } finally {
                    // start marker runs while the lock is still held, end marker after it is released
                    InlineMarker.finallyStart(1);
                }
            }
        } finally {
            InlineMarker.finallyEnd(1);
        }
        return result;
    }
}
