package unnamed

import android.app.Activity

/** The exchange screen's name for opening the photo picker (see PictureResultUtils). */
object GalleryUtils {
    @JvmStatic
    fun openGallery(activity: Activity, maxCount: Int) = PictureResultUtils.openGallery(activity, maxCount)
}
