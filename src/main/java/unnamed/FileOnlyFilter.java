package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * A file filter that accepts only files, not directories.
 */
public class FileOnlyFilter
		extends AbstractFileFilter
		implements Serializable {

	/**
	 * The Singleton instance.
	 */
	public static final FileAcceptor FILE_FILTER = new FileOnlyFilter();

	/**
	 * Checks to see if the file is a file.
	 *
	 * @param file the File to check
	 * @return true if the file is a file
	 */
	@Override
	public boolean accept(File file) {
		// isFile is false for directories and also for paths that do not exist.
		return file.isFile();
	}

	public static final long serialVersionUID = 5345244090827540862L;

}
