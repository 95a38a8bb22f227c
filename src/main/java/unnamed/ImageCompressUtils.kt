/*
 * compress(List) calls compress(File) on each file in turn. compress(File) overwrites a large
 * picture at the same path with a JPEG at quality 80 and keeps the file's name.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks photos before upload: a picture file larger than MAX_BYTES is decoded at half size
 * (again until it fits the longest side MAX_SIDE) and written back as JPEG. Files that are no
 * readable pictures are left as they are.
 */
object ImageCompressUtils {
    private const val MAX_BYTES = 1024 * 1024L
    private const val MAX_SIDE = 1920

    @JvmStatic
    fun compress(files: List<File>) {
        files.forEach { compress(it) }
    }

    @JvmStatic
    fun compress(file: File) {
        // Directories, missing files and files of 1 MiB or less are left untouched.
        if (!file.isFile || file.length() <= MAX_BYTES) return
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return
        var sample = 2
        // sample starts at 2, so a large picture is always at least halved. For 4000×3000, 4000 /
        // 2 is 2000, which is over 1920, so sample doubles to 4 and the picture decodes near
        // 1000×750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
    }
}
