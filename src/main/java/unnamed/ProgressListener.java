/*
 * Callback for transfer progress, given the size received so far and the total size.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int receiveSize, int totalSize);
}
