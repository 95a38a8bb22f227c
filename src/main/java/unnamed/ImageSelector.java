package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the phone's gallery to pick up to maxCount images. The result comes back to the activity's
 * onActivityResult under request code {@link #REQUEST_CODE} (188), where
 * {@link PictureResultUtils} reads the picked images.
 */
public class ImageSelector {
    public static final int REQUEST_CODE = 188;

    public static void openGallery(Activity activity, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
