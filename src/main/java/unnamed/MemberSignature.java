/*
 * Represents a class member as a name plus a descriptor string and renders the two as one
 * signature text. The two final subclasses differ only in how they render and in their type: a
 * method joins name and descriptor directly, and a field puts a colon between them. toString is
 * final and always returns getSignature. Equality and hashing use name and descriptor, and each
 * equals checks its own class, so a method and a field with identical parts are never equal.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public abstract class MemberSignature {
    @NotNull
    public abstract String getSignature();

    @NotNull
    public abstract String getDesc();

    @NotNull
    public abstract String getName();

    @Override
    @NotNull
    public final String toString() {
        return getSignature();
    }

    public MemberSignature() {
    }

    public static final class MethodSignature extends MemberSignature {
        @NotNull
        public final String name;
        @NotNull
        public final String desc;

        @Override
        @NotNull
        public String getSignature() {
            // There is no separator: name "run" with descriptor "()V" gives "run()V".
            return this.getName() + this.getDesc();
        }

        @Override
        @NotNull
        public String getDesc() {
            return this.desc;
        }

        @Override
        @NotNull
        public String getName() {
            return this.name;
        }

        public MethodSignature(@NotNull String name, @NotNull String desc) {
            super();
            // Fails fast with an exception naming the null parameter, which keeps equals and
            // hashCode working on non-null fields.
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(desc, "desc");
            this.name = name;
            this.desc = desc;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                // A null or a FieldSignature fails this test and falls through to false.
                if (other instanceof MethodSignature) {
                    MethodSignature that = (MethodSignature)other;
                    // Intrinsics.areEqual is a null-safe equals, and both parts must match.
                    if (Intrinsics.areEqual(this.getName(), that.getName()) && Intrinsics.areEqual(this.getDesc(), that.getDesc())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String value = this.getName();
            int nameHash = value != null ? value.hashCode() : 0;
            byte multiplier = 31;
            // Standard 31-based combination that wraps on int overflow: a name hash of 2 and a
            // descriptor hash of 5 give 2*31+5 = 67.
            int result = nameHash * multiplier;
            value = this.getDesc();
            int descHash = value != null ? value.hashCode() : 0;
            return result + descHash;
        }
    }

    public static final class FieldSignature extends MemberSignature {
        @NotNull
        public final String name;
        @NotNull
        public final String desc;

        @Override
        @NotNull
        public String getSignature() {
            // Name "count" with descriptor "I" gives "count:I".
            return this.getName() + ":" + this.getDesc();
        }

        @Override
        @NotNull
        public String getDesc() {
            return this.desc;
        }

        @Override
        @NotNull
        public String getName() {
            return this.name;
        }

        public FieldSignature(@NotNull String name, @NotNull String desc) {
            super();
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(desc, "desc");
            this.name = name;
            this.desc = desc;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                // Mirrors MethodSignature.equals but accepts only FieldSignature, so a method
                // signature with the same parts never matches.
                if (other instanceof FieldSignature) {
                    FieldSignature that = (FieldSignature)other;
                    if (Intrinsics.areEqual(this.getName(), that.getName()) && Intrinsics.areEqual(this.getDesc(), that.getDesc())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String value = this.getName();
            int nameHash = value != null ? value.hashCode() : 0;
            byte multiplier = 31;
            int result = nameHash * multiplier;
            value = this.getDesc();
            int descHash = value != null ? value.hashCode() : 0;
            return result + descHash;
        }

        @NotNull
        public final String asName() {
            return this.getName();
        }

        @NotNull
        public final String asDesc() {
            return this.getDesc();
        }
    }
}
