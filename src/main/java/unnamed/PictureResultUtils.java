package unnamed;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Reads the images picked in the gallery out of the result intent.
 */
public class PictureResultUtils {
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    public static List<LocalMedia> obtainResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }
}
