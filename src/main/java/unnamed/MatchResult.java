package unnamed;

import java.util.List;

import kotlin.internal.InlineOnly;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents the results from a single regex match.
 */
public interface MatchResult {
    /**
     * The matched substring from the input string.
     */
    @NotNull
    String getValue();

    /**
     * Returns a match result for the next match, or {@code null} if there was no match.
     */
    @Nullable
    MatchResult next();

    /**
     * A {@link Destructured} object that gives access to the groups of this match destructured into their matched strings.
     */
    @NotNull
    Destructured getDestructured();

    /**
     * A list containing matched substrings in the order of groups in the pattern. The first item is whole match.
     */
    @NotNull
    List<String> getGroupValues();

    /**
     * The range of indices in the original string where the match begins and ends.
     */
    @NotNull
    IntRange2 getRange();

    /**
     * A collection containing the matched groups.
     */
    @NotNull
    MatchGroupCollection getGroups();

    /**
     * Holds the components of a {@link MatchResult} destructured into groups.
     */
    final class Destructured {
        @NotNull
        public final MatchResult match;

        public Destructured(@NotNull MatchResult match) {
            // A null match throws right here instead of failing later when groups are read.
            Intrinsics.checkNotNullParameter(match, "match");
            this.match = match;
        }

        @NotNull
        public final MatchResult getMatch() {
            return match;
        }

        /**
         * Groups without group 0.
         */
        @NotNull
        public final List<String> getGroupValues() {
            // Starting at index 1 drops the whole match. For a pattern with no groups the result
            // is empty. It is a view backed by the list from getGroupValues, not a copy.
            return match.getGroupValues().subList(1, match.getGroupValues().size());
        }

        /**
         * Retrieves a string matched by the group 1.
         */
        @InlineOnly
        private final String component1() {
            // componentN indexes getGroupValues directly, so group N is at index N. If the pattern
            // has fewer than N groups, this throws IndexOutOfBoundsException.
            return (String) getMatch().getGroupValues().get(1);
        }

        /**
         * Retrieves a string matched by the group 2.
         */
        @InlineOnly
        private final String component2() {
            return (String) getMatch().getGroupValues().get(2);
        }

        /**
         * Retrieves a string matched by the group 3.
         */
        @InlineOnly
        private final String component3() {
            return (String) getMatch().getGroupValues().get(3);
        }

        /**
         * Retrieves a string matched by the group 4.
         */
        @InlineOnly
        private final String component4() {
            return (String) getMatch().getGroupValues().get(4);
        }

        /**
         * Retrieves a string matched by the group 5.
         */
        @InlineOnly
        private final String component5() {
            return (String) getMatch().getGroupValues().get(5);
        }

        /**
         * Retrieves a string matched by the group 6.
         */
        @InlineOnly
        private final String component6() {
            return (String) getMatch().getGroupValues().get(6);
        }

        /**
         * Retrieves a string matched by the group 7.
         */
        @InlineOnly
        private final String component7() {
            return (String) getMatch().getGroupValues().get(7);
        }

        /**
         * Retrieves a string matched by the group 8.
         */
        @InlineOnly
        private final String component8() {
            return (String) getMatch().getGroupValues().get(8);
        }

        /**
         * Retrieves a string matched by the group 9.
         */
        @InlineOnly
        private final String component9() {
            return (String) getMatch().getGroupValues().get(9);
        }

        /**
         * Retrieves a string matched by the group 10.
         */
        @InlineOnly
        private final String component10() {
            return (String) getMatch().getGroupValues().get(10);
        }
    }

    /**
     * Supplies the default getDestructured. Each call wraps the same match in a new Destructured
     * without copying any group values.
     */
    final class DefaultImpls {
        @NotNull
        public static Destructured getDestructured(@NotNull MatchResult match) {
            return new Destructured(match);
        }
    }
}
