/*
 * Gives an InputStream for a Uri the media helper accepts. It does so only when the size passes
 * the helper's check and the options ask for frame -1; otherwise buildLoadData returns null. Each
 * build call on the factory makes a new loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class UriStreamLoader implements ResourceLoader<Uri, InputStream> {
    public final Context context;

    public UriStreamLoader(Context context) {

        // The application context is kept instead of the one passed in, so the loader does not
        // hold a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    private boolean isFrameUnset(LoadOptions options) {

        Long frame = options.get(FrameOptions.TARGET_FRAME);
        // A missing option gives null and returns false, and the Long is unboxed for the compare
        // only after that null check.
        return frame != null && frame == -1L;
    }

    @Override
    @Nullable
    public ResourceLoader.LoadRequest<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
                                                            @NonNull LoadOptions options) {
        if (MediaUriHelper.isSupportedSize(width, height) && isFrameUnset(options)) {
            return new ResourceLoader.LoadRequest<>(new ModelKey(model), UriFetcher.create(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaUriHelper.isSupportedUri(model);
    }

    public static class Factory implements ResourceLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ResourceLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
