/*
 * Opens the gallery picker from an activity or a fragment under one fixed request code, and reads
 * the picked media back out of the result Intent. Both reader methods return the same list.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

/**
 * Picks images from the gallery: the result comes back under [PictureConfig.CHOOSE_REQUEST].
 */
object PictureSelectorHelper {
    @JvmStatic
    fun openGallery(activity: Activity, maxCount: Int) =
        PictureSelector.openGallery(activity, maxCount, PictureConfig.CHOOSE_REQUEST)

    @JvmStatic
    fun openGallery(fragment: Fragment, maxCount: Int) =
        PictureSelector.openGallery(fragment, maxCount, PictureConfig.CHOOSE_REQUEST)
}

/** The images a gallery pick returned. */
object PictureResultUtils {
    @JvmStatic
    fun obtainResult(data: Intent?): MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)

    /**
     * An alias of obtainResult for callers that use the library's own method name.
     */
    @JvmStatic
    fun obtainMultipleResult(data: Intent?): MutableList<LocalMedia> = obtainResult(data)
}
