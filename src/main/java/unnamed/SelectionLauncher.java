/*
 * Defines one launch method that receives a context, a PictureSelectionConfig and a request code.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

public interface SelectionLauncher {

    void launch(final Context context, final PictureSelectionConfig config, final int requestCode);
}
