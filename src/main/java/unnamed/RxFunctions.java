/*
 * Holder for shared stateless callbacks used with the Rx-style types; the constructor throws, so
 * the class is never instantiated.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class RxFunctions {
    /**
     * Returns true for a StateException. Any other throwable is reported through
     * RxPlugins.onError, and false is returned.
     */
    public static final ThrowingFunction<Throwable, Boolean> IGNORE_CANCELLED = new ThrowingFunction<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) throws Exception {
            if (throwable instanceof StateException) {
                return Boolean.TRUE;
            }
            RxPlugins.onError(throwable);
            return Boolean.FALSE;
        }
    };
    public static final au3<Boolean> IS_TRUE = new au3<Boolean>() {
        @Override
        public boolean test(Boolean booleanValue) throws Exception {
            // Unboxing throws NullPointerException when given a null Boolean.
            return booleanValue;
        }
    };

    public static final ThrowingFunction<Object, wq3> CANCELLED_ERROR = new ThrowingFunction<Object, wq3>() {
        @Override
        public wq3 apply(Object value) throws Exception {
            // Ignores its input and builds a new CancellationException on each call, wrapped by
            // wq3.p.
            return wq3.p(new CancellationException());
        }
    };

    public RxFunctions() {
        throw new AssertionError("No instances!");
    }
}
