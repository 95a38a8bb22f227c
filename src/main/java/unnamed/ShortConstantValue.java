/*
 * Constant value wrapping a short, rendered in source form and typed as the module's built-in
 * Short type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ShortConstantValue
extends ConstantValue<Short> {
    public ShortConstantValue(short s) {
        super(s);
    }

    @Override
    @NotNull
    public String toString() {
        // Renders the number with a .toShort() suffix, so a value of 7 prints as "7.toShort()".
        return (int)((Number)this.getValue()).shortValue() + ".toShort()";
    }

    @Override
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
        KotlinType kotlinType = moduleDescriptor.getBuiltIns().getShortType();
        Intrinsics.checkNotNullExpressionValue(kotlinType, "module.builtIns.shortType");
        return kotlinType;
    }
}
