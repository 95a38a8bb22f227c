/*
 * IllegalStateException subtype whose only constructor takes a message that may be null.
 */
package unnamed;

import javax.annotation.Nullable;

public class StateException extends IllegalStateException {
    public StateException(@Nullable String s) {
        super(s);
    }
}
