/*
 * Helper in a companion object, called from Kotlin as VersionUtil.getVersionCode(context).
 */
package unnamed

import android.content.Context

class VersionUtil {
    companion object {
        /** The app's versionCode from its package info, 0 when it can't be read. */
        fun getVersionCode(context: Context): Int = try {
            // The deprecated Int versionCode is read here, and @Suppress only hides the warning.
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
