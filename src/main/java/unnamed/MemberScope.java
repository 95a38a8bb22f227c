/*
 * Lookup contract for declarations in a scope: descriptors filtered by kind and name, functions or
 * a classifier by name, and lookup recording. DefaultImpls holds static bodies for the default
 * method and default arguments, each taking the scope explicitly.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MemberScope {

    @NotNull
    Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull DescriptorKindFilter kindFilter, @NotNull Converter<? super Name, Boolean> nameFilter);

    @NotNull
    Collection<? extends SimpleFunctionDescriptor> getContributedFunctions(@NotNull Name name, @NotNull LookupLocation location);

    void recordLookup(@NotNull Name name, @NotNull LookupLocation location);

    @Nullable
    ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LookupLocation location);

    final class DefaultImpls {
        /**
         * Records nothing itself; after null checks it calls getContributedFunctions and discards
         * the result.
         */
        public static void recordLookup(@NotNull MemberScope $this, @NotNull Name name, @NotNull LookupLocation location) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(location, "location");
            $this.getContributedFunctions(name, location);
        }

        /**
         * Mask bit 1 replaces kindFilter with DescriptorKindFilter.ALL and bit 2 replaces
         * nameFilter with the accept-all filter; mask 3 replaces both, mask 0 neither. A non-null
         * handler is rejected.
         */
        public static Collection getContributedDescriptors$default(MemberScope scope, DescriptorKindFilter kindFilter, Converter nameFilter, int mask, Object handler) {
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            } else {
                if((mask & 1) != 0) {
                    kindFilter = DescriptorKindFilter.ALL;
                }

                if((mask & 2) != 0) {
                    nameFilter = MemberScope2.ACCEPT_ALL_FILTER_HOLDER.getAllNameFilter();
                }

                return scope.getContributedDescriptors(kindFilter, nameFilter);
            }
        }
    }
}
