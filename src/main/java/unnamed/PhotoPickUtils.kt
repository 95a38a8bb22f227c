package unnamed

import android.app.Activity

/** The refund screen's name for opening the photo picker (see PictureResultUtils). */
object PhotoPickUtils {
    @JvmStatic
    fun openGallery(activity: Activity, maxCount: Int) = PictureResultUtils.openGallery(activity, maxCount)
}
