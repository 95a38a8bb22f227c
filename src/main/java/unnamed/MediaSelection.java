/*
 * Reads the list of picked media from a picker result intent through PictureSelector; the class
 * cannot be instantiated.
 */
package unnamed;

import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The pictures picked in the album, read from the result intent.
 */
public final class MediaSelection {

    private MediaSelection() {
    }

    public static List<LocalMedia> fromResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }
}
