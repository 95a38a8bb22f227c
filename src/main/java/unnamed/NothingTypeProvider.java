/*
 * ValueHolder with a null value whose resolve returns the module's built-in nullable Nothing type,
 * failing fast if the module or the returned type is null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NothingTypeProvider extends ValueHolder<Void> {
    public NothingTypeProvider() {
        super(null);
    }

    @Override
    @NotNull
    public SimpleType resolve(@NotNull ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
        SimpleType l = moduleDescriptor.getBuiltIns().getNullableNothingType();
        Intrinsics.checkNotNullExpressionValue(l, "module.builtIns.nullableNothingType");
        return l;
    }
}
