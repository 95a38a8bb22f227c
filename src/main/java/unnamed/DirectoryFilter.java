/*
 * FileFilter that accepts only paths for which File.isDirectory returns true.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    public DirectoryFilter() {
    }

    @Override // java.io.FileFilter
    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
