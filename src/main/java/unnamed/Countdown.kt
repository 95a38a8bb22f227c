/*
 * The interval's first tick comes at once, so the first value arrives without delay and 0 arrives
 * after the given number of seconds, after which the stream completes; countdown(0) emits a single
 * 0.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object Countdown {
    /** Emits seconds, seconds - 1, ... 0, one a second, on the main thread. */
    fun countdown(seconds: Int): Observable<Int> =
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1L)
            .map { seconds - it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())
}
