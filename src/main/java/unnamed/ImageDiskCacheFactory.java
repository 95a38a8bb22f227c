package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A disk cache factory for internal disk caches that store images in the directory returned by
 * {@link Context#getCacheDir()}.
 */
public final class ImageDiskCacheFactory extends DiskCacheBuilder {
	public ImageDiskCacheFactory(Context context) {
		// 262144000 is 250 × 1024 × 1024, which is 250 MiB when the size is in bytes.
		this(context, "image_manager_disk_cache", 262144000L);
	}

	public ImageDiskCacheFactory(Context context, long diskCacheSize) {
		this(context, "image_manager_disk_cache", diskCacheSize);
	}

	public ImageDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
		// The directory is resolved each time getDirectory is called, not when the factory is
		// built.
		super(new DirectoryProvider() {
			@Override
			public File getDirectory() {
				File cacheDirectory = context.getCacheDir();
				// Returns null when there is no cache directory. A null name uses the cache
				// directory itself.
				if (cacheDirectory == null) {
					return null;
				}
				if (diskCacheName != null) {
					return new File(cacheDirectory, diskCacheName);
				}
				return cacheDirectory;
			}
		}, diskCacheSize);
	}
}
