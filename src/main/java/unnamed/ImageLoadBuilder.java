package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

/**
 * Sets the data to load; each method returns a {@code T}.
 * @param <T> The type that is returned by each method.
 */
public interface ImageLoadBuilder<T> {

    /** Sets the given string as the data to load. */
    @CheckResult
    @NonNull
    T load(@Nullable String string);

    /** Sets the given url as the data to load. */
    @Deprecated
    @CheckResult
    T loadUrl(@Nullable URL url);

    /** Sets the given uri as the data to load. */
    @CheckResult
    @NonNull
    T loadUri(@Nullable Uri uri);

    /** Sets the given byte array as the data to load */
    @CheckResult
    @NonNull
    T loadBytes(@Nullable byte[] model);

    /** Sets the given file as the data to load. */
    @CheckResult
    @NonNull
    T loadFile(@Nullable File file);

    /** Sets the given drawable as the data to load. */
    @CheckResult
    @NonNull
    T loadDrawable(@Nullable Drawable drawable);

    /** Sets the given bitmap as the data to load. */
    @CheckResult
    @NonNull
    T loadBitmap(@Nullable Bitmap bitmap);

    /** Sets the given model as the data to load. */
    @CheckResult
    @NonNull
    T loadObject(@Nullable Object model);

    /** Sets the given resource id as the data to load. */
    @CheckResult
    @NonNull
    T loadResource(@DrawableRes @RawRes @Nullable Integer resourceId);

}
