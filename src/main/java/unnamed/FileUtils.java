/*
 * Two recursive walks over a folder tree. deleteFolder removes entries depth first, and
 * getFolderSize sums file lengths and formats them in 1024-based units. Both return quietly on a
 * missing path. Both treat a null from listFiles, as for an unreadable folder, as having no
 * children.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * Folder helpers for the settings screen's cache size and cache clearing.
 */
public class FileUtils {

    /**
     * Deletes everything inside the folder at path, and the folder itself when deleteThisPath is
     * true. A path that is a plain file is deleted.
     */
    public static void deleteFolder(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Nested folders are always removed along with their contents; only the top
                    // level honours deleteThisPath=false. Children go first because File.delete
                    // fails on a non-empty folder.
                    deleteFolder(child.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * Total size of the files under the folder, as text with one decimal: "12.5KB", "3.0MB",
     * "1.2GB".
     */
    public static String getFolderSize(File file) {
        return formatSize(sizeOf(file));
    }

    private static long sizeOf(File file) {
        // A null or missing entry adds 0 bytes, so a missing folder formats as 0.0KB.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // 1536 bytes gives 1.5KB. Anything under 1 KB is still shown in KB, so 100 bytes gives
        // 0.1KB. 5242880 bytes gives kb 5120, then mb 5.0, which is "5.0MB".
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps '.' as the decimal point whatever the device locale.
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        // GB is the top unit, so very large totals stay in GB rather than moving to TB.
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
