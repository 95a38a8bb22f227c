/*
 * The same API 29 check as SdkUtils, callable as a static from Java.
 */
package unnamed

import android.os.Build

/** Android 10 (Q) and later keep picked photos behind content Uris, not file paths. */
object SdkVersionHelper {
    @JvmStatic
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
