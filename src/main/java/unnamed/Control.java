/*
 * Lets a wave's data source set the drawing padding and hand over a float array, which may be
 * null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * What a screen showing a live ECG wave offers its data source: the wave's padding and the next
 * samples to draw.
 */
public interface Control {
    void setPadding(int left, int top, int right, int bottom);

    void setMatrix(@Nullable float[] matrix);
}
