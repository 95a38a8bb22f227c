package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * A RuntimeException that wraps another throwable as its cause.
 */
public class WrappedException2 extends RuntimeException {
    /**
     * Whether {@code java.nio.Buffer} can be loaded. When it cannot, the
     * wrapped cause is printed by hand in the stack trace.
     */
    public static final boolean NIO_AVAILABLE;

    static {
        boolean nioAvailable;
        try {
            // Any Throwable, including linkage errors, counts as not available.
            Class.forName("java.nio.Buffer");
            nioAvailable = true;
        } catch (Throwable e) {
            nioAvailable = false;
        }
        NIO_AVAILABLE = nioAvailable;
    }

    public Throwable wrapped;

    public WrappedException2(Throwable wrapped) {
        this.wrapped = wrapped;
    }

    public Throwable getWrapped() {
        return wrapped;
    }

    @Override
    public Throwable getCause() {
        return wrapped;
    }

    @Override
    public void printStackTrace() {
        // Goes through the PrintStream overload, so System.err follows the same rule.
        printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        Throwable cause = this.wrapped;
        // The cause is printed by hand only when NIO_AVAILABLE is false; otherwise only the
        // superclass trace is written.
        if (!NIO_AVAILABLE && cause != null) {
            pw.print("Caused by: ");
            cause.printStackTrace(pw);
        }
    }

    @Override
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        Throwable cause = this.wrapped;
        if (!NIO_AVAILABLE && cause != null) {
            ps.print("Caused by: ");
            cause.printStackTrace(ps);
        }
    }
}
