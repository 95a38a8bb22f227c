/*
 * Retries only network failures, at most twice, a second apart. The counter lives in the instance,
 * so one instance limits all retries it ever handles.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: a request that failed on the network is tried again up to twice, a second apart;
 * any other error ends it.
 */
class RetryFunction : Function<Observable<Throwable>, ObservableSource<*>> {

    /**
     * Never reset, so a third network error ends the stream even if it comes much later.
     */
    private var retries = 0

    /**
     * When the timer emits, retryWhen resubscribes. For example, a ConnectException retries after
     * 1 s, two more errors are retried too, and a third network error is passed on.
     */
    override fun apply(errors: Observable<Throwable>): ObservableSource<*> = errors.flatMap { error ->
        if ((error is ConnectException || error is SocketTimeoutException || error is UnknownHostException) && retries++ < 2) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
        } else {
            Observable.error<Any>(error)
        }
    }
}
