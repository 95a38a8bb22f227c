package unnamed

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia

/**
 * Picking photos: openGallery starts the image chooser for at most maxCount photos with request
 * code CHOOSE_REQUEST (188, PictureSelector's PictureConfig.CHOOSE_REQUEST); the screen's
 * onActivityResult reads the picked photos with obtainResult.
 */
object PictureResultUtils {
    const val CHOOSE_REQUEST = 188

    @JvmStatic
    fun openGallery(activity: Activity, maxCount: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        activity.startActivityForResult(intent, CHOOSE_REQUEST)
    }

    @JvmStatic
    fun obtainResult(data: Intent?): MutableList<LocalMedia> = m91.vvi(data)

    @JvmStatic
    fun obtainMultipleResult(data: Intent?): MutableList<LocalMedia> = m91.vvi(data)
}
