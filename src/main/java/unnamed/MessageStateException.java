/*
 * An IllegalStateException subtype that carries only a required message.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MessageStateException extends IllegalStateException {
    public MessageStateException(@NotNull String message) {
        super(message);
    }
}
