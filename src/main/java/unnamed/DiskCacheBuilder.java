package unnamed;

import java.io.File;

/**
 * Default internal disk cache builder.
 */
public class DiskCacheBuilder implements DiskCacheStore.CacheBuilder {

    /**
     * Interface for the disk cache directory provider
     */
    public interface DirectoryProvider {
        /**
         * @return disk cache directory
         */
        File getDirectory();
    }

    public final DirectoryProvider directoryProvider;
    public final long maxSize;

    /**
     * @param directoryName The disk cache directory
     * @param size The maximum size for the cache
     */
    public DiskCacheBuilder(final String directoryName, long size) {
        // The directory is resolved lazily, only when build runs.
        this (new DirectoryProvider() {
            @Override
            public File getDirectory() {
                return new File(directoryName);
            }
        }, size);
    }


    /**
     * @param directory     The directory in which to create the cache
     * @param directoryName The directory name to create the cache on
     * @param size          The maximum size for the cache
     */
    public DiskCacheBuilder(final String directory, final String directoryName, long size) {
        this (new DirectoryProvider() {
            @Override
            public File getDirectory() {
                return new File(directory, directoryName);
            }
        }, size);
    }

    /**
     * @param directoryProvider The directory provider
     * @param size              The maximum size for the cache
     */
    public DiskCacheBuilder(DirectoryProvider directoryProvider, long size) {
        this.maxSize = size;
        this.directoryProvider = directoryProvider;
    }

    @Override
    public DiskCacheStore build() {
        final File cacheDir = directoryProvider.getDirectory();

        // A null directory gives a null store instead of an exception.
        if (cacheDir == null) {
            return null;
        } else {
            // mkdirs returns false when the directory already exists, so a false result counts as
            // failure only if no directory is there afterwards.
            boolean result = cacheDir.mkdirs();
            if (!result) {
                if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                    return null;
                }
            }

            return DiskCacheWrapper.create(cacheDir, maxSize);
        }
    }

}
