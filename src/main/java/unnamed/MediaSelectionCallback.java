/*
 * Callback that receives one selected media item of a LocalMedia subtype.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

public interface MediaSelectionCallback<T extends LocalMedia> {
    void onMediaSelected(T media);
}
