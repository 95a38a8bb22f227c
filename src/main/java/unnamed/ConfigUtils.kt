/*
 * A single forwarding call, callable statically from Java because of @JvmStatic.
 */
package unnamed

/** The exchange screen's name for SdkVersionHelper. */
object ConfigUtils {
    @JvmStatic
    fun isAndroidQ(): Boolean = SdkVersionHelper.isAndroidQ()
}
