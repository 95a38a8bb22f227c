/*
 * An unchecked exception whose constructors pass the given throwable through
 * ExceptionLogger.describe before calling the RuntimeException constructor.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -6582182735562919670L;

    public WrappedRuntimeException() {
    }

    /**
     * The single-argument form hands ExceptionLogger.describe(e) straight to the RuntimeException
     * constructor.
     */
    public WrappedRuntimeException(Throwable e) {
        super(ExceptionLogger.describe(e));
    }

    public WrappedRuntimeException(String msg, Throwable e) {
        super(msg, ExceptionLogger.describe(e));
    }
}
