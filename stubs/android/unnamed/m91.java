/*
 * Stand-in for PictureSelector under its obfuscated name: vvi(Intent) = obtainMultipleResult.
 */
package unnamed;

import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class m91 {
    private m91() {
    }

    public static List<LocalMedia> vvi(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }
}
