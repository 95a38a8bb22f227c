/*
 * Passes the caller's activity and count unchanged to PictureSelectorHelper.openGallery. The
 * private constructor keeps the class static-only.
 */
package unnamed;

import android.app.Activity;

/**
 * Opens the photo album to pick pictures; the picks come back to the activity's onActivityResult
 * with the picture selector's request code 188.
 */
public final class AlbumUtils {

    private AlbumUtils() {
    }

    public static void open(Activity activity, int count) {
        PictureSelectorHelper.openGallery(activity, count);
    }
}
