/*
 * LayerAnimator that also exposes an android.graphics.Path through getPath.
 */
package unnamed;

import android.graphics.Path;

public interface PathShape extends LayerAnimator {

    Path getPath();
}
