/*
 * Stand-in for the ZH bracelet SDK's DeviceSettings (com.zjw.zhbraceletsdk), renamed into unnamed in this
 * code: the bracelet's screen mode, backlight, language and unit system, with the wearer's
 * height (cm) and weight (kg) it works distance and calories from.
 */
package unnamed;

public class DeviceSettings {
    private final int screenMode;
    private final int backlight;
    private final int language;
    private final int unitSystem;
    private final int height;
    private final int weight;

    public DeviceSettings(int screenMode, int backlight, int language, int unitSystem, int height, int weight) {
        this.screenMode = screenMode;
        this.backlight = backlight;
        this.language = language;
        this.unitSystem = unitSystem;
        this.height = height;
        this.weight = weight;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public int getBacklight() {
        return backlight;
    }

    public int getLanguage() {
        return language;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }
}
