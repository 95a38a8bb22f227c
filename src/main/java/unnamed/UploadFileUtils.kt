/*
 * Forwards the files unchanged to ImageCompressUtils.compress and returns its result.
 */
package unnamed

import java.io.File

/** The refund screen's name for shrinking the photos before upload (see ImageCompressUtils). */
object UploadFileUtils {
    @JvmStatic
    fun handleFiles(files: List<File>) = ImageCompressUtils.compress(files)
}
