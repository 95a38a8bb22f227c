/*
 * Describes a callable declaration by its return type, visibility, value and type parameters and
 * receivers, of which only the extension receiver may be null.
 * DescriptorUtils.computeValueParameters builds a parameter list from a descriptor's return type,
 * dispatch receiver and type parameters through ValueParameter.Companion.create.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionLikeDescriptor extends Descriptor, Transport, Connectable {
    @NotNull
    InitializationState getReturnType();

    @NotNull
    Visibility getVisibility();

    @NotNull
    List<ValueParameter> getValueParameters();

    @NotNull
    RouteRequirements getTypeParameters();

    @NotNull
    DispatchReceiver getDispatchReceiver();

    @Nullable
    ExtensionReceiver getExtensionReceiver();

    enum CompatibilityResult {
        COMPATIBLE,
        NEEDS_WRAPPER,
        INCOMPATIBLE;
    }

    final class DescriptorUtils {
        @NotNull
        public static List<ValueParameter> computeValueParameters(
                @NotNull FunctionLikeDescriptor descriptor
        ) {
            return ValueParameter.Companion.create(
                    descriptor.getReturnType(),
                    descriptor.getDispatchReceiver(),
                    descriptor.getTypeParameters()
            );
        }
    }
}
