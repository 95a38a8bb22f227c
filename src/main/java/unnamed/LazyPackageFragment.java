/*
 * containsName asks getScope, not getMemberScope, and can only answer true when that scope
 * implements NameListingScope and lists the name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Package fragment that keeps a storage manager; subclasses provide the member scope and record lookups.
 */
public abstract class LazyPackageFragment extends PackageFragmentBase {
    @NotNull public final StorageManager storageManager;

    public LazyPackageFragment(@NotNull FqName fqName, @NotNull StorageManager storageManager, @NotNull ModuleDescriptor module) {
        super(module, fqName);
        this.storageManager = storageManager;
    }

    @NotNull
    public abstract MemberScope getMemberScope();

    public abstract void recordLookup(@NotNull LookupLocation location);

    public boolean containsName(@NotNull Name name) {
        MemberScope2 scope = getScope();
        if (scope instanceof NameListingScope) {
            return ((NameListingScope) scope).getNames().contains(name);
        }
        // Any other kind of scope gives false without a lookup.
        return false;
    }
}
