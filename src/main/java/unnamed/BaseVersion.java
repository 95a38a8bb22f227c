/*
 * Holds a version made of integer parts, splitting the first three into major, minor and patch,
 * each -1 when absent, and keeping the parts from index 3 on in rest. isAtLeast and
 * isCompatibleWith compare only major, minor and patch. equals and hashCode also include rest.
 * toString reads the raw numbers array instead, stopping at the first -1. equals requires the same
 * runtime class, so two different subclasses built from the same numbers are never equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseVersion {
    public final int major;
    public final int minor;
    public final int patch;
    @NotNull
    public final int[] numbers;
    @NotNull
    public final List<java.lang.Integer> rest;
    public static final unnamed.BaseVersion.Companion Companion = new unnamed.BaseVersion.Companion(null);
    
    public final int getMajor() {
        return major;
    }
    
    public final int getMinor() {
        return minor;
    }
    
    @Override
    public boolean equals(@Nullable
    java.lang.Object other) {
        // Only the four derived values are compared, not the numbers array, and the runtime
        // classes must match exactly.
        if (other != null && NullChecks.areEqual(getClass(), other.getClass())) {
            BaseVersion version = (BaseVersion) other;
            if (major == version.major && minor == version.minor && patch == version.patch
                    && NullChecks.areEqual(rest, version.rest)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Compares major, then minor, then patch, deciding at the first part that differs; for example
     * 1.4.0 against (1, 3, 9) returns true on minor 4 > 3. A version given only as "1" has minor
     * -1, so it is not at least 1.0.0.
     */
    public final boolean isAtLeast(int major, int minor, int patch) {
        if (this.major > major) {
            return true;
        }
        if (this.major < major) {
            return false;
        }
        if (this.minor > minor) {
            return true;
        }
        if (this.minor < minor) {
            return false;
        }
        return this.patch >= patch;
    }
    
    public final boolean isAtLeastVersion(@NotNull
    unnamed.BaseVersion version) {
        NullChecks.checkParameterIsNotNull(version, "version");
        return isAtLeast(version.major, version.minor, version.patch);
    }
    
    /**
     * The configuration or behavior that is associated with binary version rv is
     * backwards compatible with the configuration or behavior of any version that has
     * the same major number and an equal or lesser minor number.
     * Examples:
     * 1.1 and 1.0 have the same major number, but 1.1 is not compatible with 1.0.
     * 1.0 is compatible with 1.1
     */
    public final boolean isCompatibleWith(@NotNull
    unnamed.BaseVersion ourVersion) {
        NullChecks.checkParameterIsNotNull(ourVersion, "ourVersion");
        // Major 0 is stricter than the rule above: only an equal minor counts, so 0.3 against 0.4
        // is false while 1.3 against 1.4 is true.
        return major == 0 ? ourVersion.major == 0 && minor == ourVersion.minor
                : major == ourVersion.major && minor <= ourVersion.minor;
    }
    
    @Override
    public int hashCode() {
        // Reduces to 32 * major + minor, then the same fold for patch and rest; for example 1.2.3
        // with an empty rest gives 34, then 1091, then 1091 * 32 + 1 = 34913, since an empty list
        // hashes to 1.
        int result = major + (major * 31 + minor);
        result = result + (result * 31 + patch);
        return result + (result * 31 + rest.hashCode());
    }
    
    @Override
    @NotNull
    public java.lang.String toString() {
        int[] values = getNumbers();
        ArrayList<java.lang.Integer> list = new ArrayList<>();
        // Parts after the first -1 are dropped even if set, so {1, -1, 5} prints "1". An empty
        // array or a leading -1 prints "unknown".
        for (int value : values) {
            // -1 marks a missing part
            if (value == -1) {
                break;
            }
            list.add(Integer.valueOf(value));
        }
        // Parts are joined with ".", so {1, 2, 3} prints "1.2.3".
        return list.isEmpty() ? "unknown" : IterableExtensions.joinToString(list, ".", null, null, 0, null, null, 62, null);
    }
    
    @NotNull
    public final int[] getNumbers() {
        return numbers;
    }
    
    public BaseVersion(@NotNull
    int... numbers) {
        NullChecks.checkParameterIsNotNull(numbers, "numbers");
        // The array is stored as passed, so changing it afterwards changes toString but not the
        // derived fields.
        this.numbers = numbers;
        // Indexes past the end give -1; for example {2} yields major 2, minor -1, patch -1 and an
        // empty rest, while {1, 2, 3, 4, 5} yields rest [4, 5].
        java.lang.Integer majorValue = ArrayExtensions.getOrNull(numbers, 0);
        major = majorValue != null ? majorValue.intValue() : -1;
        java.lang.Integer minorValue = ArrayExtensions.getOrNull(this.numbers, 1);
        minor = minorValue != null ? minorValue.intValue() : -1;
        java.lang.Integer patchValue = ArrayExtensions.getOrNull(this.numbers, 2);
        patch = patchValue != null ? patchValue.intValue() : -1;
        rest = this.numbers.length > 3
                ? IterableExtensions.toList(ArrayJvmExtensions.asList(this.numbers).subList(3, this.numbers.length))
                : ListBuilders.emptyList();
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
