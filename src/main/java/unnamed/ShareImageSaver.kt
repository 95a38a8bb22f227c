/*
 * Renders a view onto a white ARGB_8888 bitmap of the view's size and stores it as a PNG in app
 * storage. It returns the file, or null after any exception, and a toast reports either outcome.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the share poster: draws the view into a bitmap and writes it as PNG into the app's
 * pictures folder, named after the goods; tells the user whether it worked.
 */
object ShareImageSaver {

    @JvmStatic
    fun save(activity: Activity, goodsId: String, view: View): File? {
        return try {
            // A view that has not been laid out yet has a width or height of 0, which createBitmap
            // rejects, so each side is at least 1 pixel.
            val width = if (view.width > 0) view.width else 1
            val height = if (view.height > 0) view.height else 1
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Painted white first, so transparent parts of the view come out white in the PNG.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // internal files directory is used instead.
            val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
            dir.mkdirs()
            // The same goods id gives the same name, so a later save overwrites the earlier file.
            val file = File(dir, "goods_share_$goodsId.png")
            // use closes the stream even when compress throws; PNG is lossless, so the quality of
            // 100 has no effect.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            ToastUtils.show(activity, "保存成功")
            file
        } catch (e: Exception) {
            ToastUtils.show(activity, "保存失败")
            null
        }
    }
}
