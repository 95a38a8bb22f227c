package unnamed;

public class ModeSwitchMap {
    // Maps mode ordinals to the case labels used when switching over the mode.
    public static final int[] $SwitchMap$unnamed$LocationOption$Mode = new int[LocationOption.Mode.values().length];

    static {
        // Each entry has its own try, so a missing constant skips only its label. Unlisted
        // ordinals stay 0.
        try {
            $SwitchMap$unnamed$LocationOption$Mode[LocationOption.Mode.COMMON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LocationOption$Mode[LocationOption.Mode.GPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
