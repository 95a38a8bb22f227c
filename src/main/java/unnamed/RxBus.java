/*
 * Wraps one serialised PublishSubject per instance. The four static factories behave the same and
 * each returns a new bus, and the five accessors all return that same subject.
 */
package unnamed;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Makes the hot, thread-safe RxJava subjects the SDK posts into (log lines, characteristic
 * events, queued tasks). Each factory call gives a new bus with its own subject.
 */
public class RxBus<T> {
    /**
     * toSerialized lets several threads call onNext without breaking the stream's order rules; a
     * PublishSubject gives no replay to late subscribers.
     */
    public final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    /**
     * Each call gives a separate bus, so two callers never share events by calling it.
     */
    public static <T> RxBus<T> getBus() {
        return new RxBus<>();
    }

    public static <T> RxBus<T> instance() {
        return new RxBus<>();
    }

    public static <T> RxBus<T> getInstance() {
        return new RxBus<>();
    }

    public static <T> RxBus<T> create() {
        return new RxBus<>();
    }

    public Subject<T> getSubject() {
        return subject;
    }

    public Subject<T> asSubject() {
        return subject;
    }

    public Subject<T> toSubject() {
        return subject;
    }

    /**
     * Returns the subject that is already serialised; it does not wrap it again.
     */
    public Subject<T> toSerialized() {
        return subject;
    }

    public Subject<T> serialized() {
        return subject;
    }
}
