/*
 * Stand-in for PictureSelector's entry class (com.luck.picture.lib.PictureSelector, obfuscated
 * m91): vvi is obtainMultipleResult, the photos a picker returned. The pickers this build starts
 * (PictureResultUtils.openGallery) are the system's image chooser, which answers with content
 * Uris: one in the intent's data, several in its ClipData.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class m91 {
    private m91() {
    }

    public static List<LocalMedia> vvi(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(media(uri));
                }
            }
        } else if (data.getData() != null) {
            result.add(media(data.getData()));
        }
        return result;
    }

    private static LocalMedia media(Uri uri) {
        LocalMedia media = new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        media.setAndroidQToPath(uri.toString());
        return media;
    }
}
