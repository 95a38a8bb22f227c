package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Allows only strings which are members of of a whitelist set.
 */
public final class StringWhitelist implements Matcher3 {
    public final Set<String> allowed;

    public StringWhitelist(String... whitelist) {
        // The whitelist is copied at construction, so later changes to the array have no effect;
        // duplicates collapse.
        allowed = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(whitelist)));
    }

    @Override
    public boolean matches(String text) {
        // Exact, case-sensitive set lookup.
        return allowed.contains(text);
    }
}
