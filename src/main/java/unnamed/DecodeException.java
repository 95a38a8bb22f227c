/*
 * An IOException subtype with an optional message; callers must catch or declare it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class DecodeException extends IOException {
    public DecodeException(@Nullable String message) {
        super(message);
    }
}
