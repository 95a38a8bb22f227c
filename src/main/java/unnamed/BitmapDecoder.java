package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * May return null, so callers must handle a failed decode.
 */
public interface BitmapDecoder {
    @Nullable
    Bitmap decodeBitmap(BitmapSource source);
}
