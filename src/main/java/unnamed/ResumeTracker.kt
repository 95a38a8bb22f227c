/*
 * Counts screen resumes process-wide; both values are readable from Java as statics but writable
 * only through track.
 */
package unnamed

import android.os.SystemClock

/**
 * Notes that a screen came to the front: how many times and when last (elapsed-realtime millis).
 */
object ResumeTracker {
    @JvmStatic
    var count: Int = 0
        private set

    @JvmStatic
    var lastResumeAt: Long = 0L
        private set

    /**
     * elapsedRealtime keeps running through deep sleep, so lastResumeAt is comparable across
     * sleeps.
     */
    @JvmStatic
    fun track() {
        count++
        lastResumeAt = SystemClock.elapsedRealtime()
    }
}
