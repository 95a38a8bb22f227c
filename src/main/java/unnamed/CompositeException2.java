/*
 * IOException that bundles a list of throwables. The message holds the count and the list, and the
 * cause is the first entry.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CompositeException2 extends IOException {
    public static final long serialVersionUID = 1;
    public final List<? extends Throwable> exceptions;

    public CompositeException2(List<? extends Throwable> exceptions) {
        // A null list gives a count of 0 and no cause. An empty non-null list makes get(0) throw
        // IndexOutOfBoundsException.
        super(String.format("%,d exceptions: %s", new Object[]{Integer.valueOf(exceptions == null ? 0 : exceptions.size()), exceptions}), exceptions == null ? null : exceptions.get(0));
        // Null is stored as an empty list, so the getters never see null.
        this.exceptions = exceptions == null ? Collections.emptyList() : exceptions;
    }

    public <T extends Throwable> T getException(int index) {
        return (T) ((Throwable) this.exceptions.get(index));
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the caller uses the result.
     */
    public <T extends Throwable> T getException(int index, Class<T> cls) {
        return (T) ((Throwable) this.exceptions.get(index));
    }

    public <T extends Throwable> List<T> getExceptions() {
        return (List<T>) (List) this.exceptions;
    }

    public <T extends Throwable> List<T> getExceptions(Class<T> cls) {
        return (List<T>) (List) this.exceptions;
    }
}
