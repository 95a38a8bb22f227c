/*
 * Draws a QR code into an ARGB bitmap of exactly size by size pixels, with no quiet zone around
 * the code.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Encodes a text as a square black-on-white QR code bitmap (ZXing), on the calling thread.
 */
object QRCodeEncoder {

    @JvmStatic
    fun syncEncode(content: String, size: Int): Bitmap {
        // The pixels start white, so if encoding throws, the caller still gets a blank bitmap of
        // the right size instead of an exception.
        val pixels = IntArray(size * size) { Color.WHITE }
        try {
            // A margin of 0 removes the encoder's default quiet zone, and UTF-8 lets non-ASCII
            // text be encoded.
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 0)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // Pixels are stored row by row, so pixel (x, y) sits at y * size + x. For size
                    // 200, the pixel (3, 1) is index 203.
                    pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
        } catch (e: Exception) {
            // a text the encoder refuses leaves the code blank
        }
        // This call is outside the try, so a size of zero or less still fails: a negative size
        // already fails earlier, when the array is allocated.
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
