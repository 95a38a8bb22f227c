/*
 * Final FileEntryBase subclass that passes a required file, an optional second file and an
 * optional string to the base, and rejects a null first file.
 */
package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileEntry extends FileEntryBase {
    public FileEntry(@NotNull File file, @Nullable File file2, @Nullable String str) {
        super(file, file2, str);
        Intrinsics.checkNotNullParameter(file, "file");
    }

    /**
     * Mask value 2 replaces file2 with null and 4 replaces str with null; a mask of 6 discards
     * both and keeps only file.
     */
    public FileEntry(File file, File file2, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(file, (i & 2) != 0 ? null : file2, (i & 4) != 0 ? null : str);
    }
}
