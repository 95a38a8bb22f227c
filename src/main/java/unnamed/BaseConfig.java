/*
 * Abstract a16 subtype whose r0 returns the instance itself; subclasses implement withConfig,
 * withFlag and withOptions, each returning a BaseConfig.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class BaseConfig extends a16 {

    public BaseConfig() {
        super(null);
    }

    /**
     * Marker constructor that delegates to the no-argument one, so super always receives null.
     */
    public BaseConfig(d55 $constructor_marker) {
        this();
    }

    @Override
    @NotNull
    public final BaseConfig r0() {
        return this;
    }

    @NotNull
    public abstract BaseConfig withConfig(@NotNull t26 config);

    @NotNull
    public abstract BaseConfig withFlag(boolean flag);

    @NotNull
    public abstract BaseConfig withOptions(@NotNull kg5 annotations);
}
