/*
 * Calls errorSupplier anew on every L5 call and passes the resulting Throwable, together with s,
 * to oh4.vvb. If calling the supplier or the ku3.vvg check of its result throws, that throwable is
 * passed instead, after first being handed to ct3.vvb.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ErrorPublisher<T> extends fr3<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorPublisher(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void L5(ej7<? super T> s) {
        Throwable error;
        try {
            error = ku3.vvg(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable t) {
            error = t;
            ct3.vvb(error);
        }

        oh4.vvb(error, s);
    }
}
