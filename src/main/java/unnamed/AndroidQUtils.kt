/*
 * True on API level 29 (Q) and above.
 */
package unnamed

import android.os.Build

/**
 * Android 10（Q）起应用只能通过沙盒路径读取相册文件。
 */
object AndroidQUtils {
    @JvmStatic
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
