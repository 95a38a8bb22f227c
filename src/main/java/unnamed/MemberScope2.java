/*
 * Contract for a scope of members looked up by qs5 name plus a LookupContext, with separate
 * queries for variables and functions and sets of the function, variable and classifier names it
 * holds. EmptyMemberScope answers each name set with ez4.vvk(). DefaultImpls.recordLookup checks
 * its arguments and forwards them to ax5.vva.vvb. Companion exposes AcceptAllFilter as the name
 * filter that accepts every name.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MemberScope2 extends ax5 {
    public static final Companion ACCEPT_ALL_FILTER_HOLDER = Companion.INSTANCE;

    @NotNull
    Collection<? extends VariableMember> getContributedVariables(@NotNull qs5 name, @NotNull LookupContext location);

    @Override
    @NotNull
    Collection<? extends FunctionMember> vva(@NotNull qs5 name, @NotNull LookupContext location);

    @NotNull
    Set<qs5> getFunctionNames();

    @NotNull
    Set<qs5> getVariableNames();

    /**
     * Nullable, unlike the function and variable name sets.
     */
    @Nullable
    Set<qs5> getClassifierNames();

    /**
     * Overrides only the three name sets; the lookups come from MemberScopeBase.
     */
    public static final class EmptyMemberScope extends MemberScopeBase {
        public static final EmptyMemberScope INSTANCE = new EmptyMemberScope();

        @Override
        @NotNull
        public Set<qs5> getFunctionNames() {
            return ez4.vvk();
        }

        @Override
        @NotNull
        public Set<qs5> getVariableNames() {
            return ez4.vvk();
        }

        @Override
        @NotNull
        public Set<qs5> getClassifierNames() {
            return ez4.vvk();
        }
    }

    public static final class DefaultImpls {

        public static void recordLookup(@NotNull MemberScope2 scope, @NotNull qs5 name, @NotNull LookupContext location) {
            Checks.checkParameterNotNull(name, "name");
            Checks.checkParameterNotNull(location, "location");
            ax5.vva.vvb(scope, name, location);
        }
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * The cast exposes the AcceptAllFilter singleton under the generic converter type; it
         * returns true for any non-null name.
         */
        @NotNull
        public static final Converter<qs5, Boolean> ALL_NAMES_FILTER = (Converter) AcceptAllFilter.INSTANCE;

        @NotNull
        public final Converter<qs5, Boolean> getAllNamesFilter() {
            return ALL_NAMES_FILTER;
        }
    }
}
