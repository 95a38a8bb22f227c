/*
 * Wraps each File model in a FileCacheResource, ignoring width, height and options, and handles
 * reports true for every file.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public class FileModelLoader implements ResourceLoader<File, File> {

    @Override
    public CacheResource<File> buildLoadData(@NonNull File model, int width, int height, @NonNull LoadOptions options) {
        return new FileCacheResource(model);
    }

    @Override
    public boolean handles(@NonNull File file, @NonNull LoadOptions options) {
        return true;
    }
}
