/*
 * An immutable line-and-column pair with value equality, serializable so it can travel inside
 * serialized objects. EMPTY, the (-1, -1) position, is created in the static initializer and
 * reached through Companion.getEmpty.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Position implements Serializable {

    public final int line;
    public final int column;

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once. Otherwise both coordinates must match, and null
        // or a non-Position gives false.
        if (this != other) {
            return other instanceof Position != false
                    && (((Position)other).line == this.line
                    && ((Position)other).column == this.column)
                    ? true
                    : false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Computed as 31 * line + column, so (2, 5) hashes to 67. Different positions can share a
        // hash, for example (0, 31) and (1, 0), which equals still tells apart.
        return (this.line * 31) + this.column;
    }

    @NotNull public String toString() {
        return "Position(line=" + this.line + ", column=" + this.column + ")";
    }

    /**
     * Companion object for Position
     */
    public static final Position.Companion Companion = new Position.Companion((DefaultConstructorMarker)null);
    @NotNull public static final Position EMPTY;

    public final static class Companion {
        @NotNull
        public final Position getEmpty() {
            return Position.EMPTY;
        }

        private Companion() {
        }
        public Companion(DefaultConstructorMarker $constructor_marker) { this(); }
    }

    static {
        // Assigned after Companion is created; getEmpty reads the field only when called, so it
        // sees this value.
        EMPTY = new Position(-1, -1);
    }
}
