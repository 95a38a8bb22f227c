/*
 * Calls isProductInternational and isFlymeRom on android.os.BuildExt through ReflectUtil and
 * returns each outcome wrapped in a ReflectResult.
 */
package unnamed;

public class RomProperties {
    public static ReflectResult<Boolean> isInternational() {
        return ReflectUtil.forClass("android.os.BuildExt").method("isProductInternational").invoke();
    }

    public static ReflectResult<Boolean> isFlyme() {
        return ReflectUtil.forClass("android.os.BuildExt").method("isFlymeRom").invoke();
    }
}
