/*
 * Callback that receives one float progress value through onProgress.
 */
package unnamed;

public interface ProgressListener3 {
    public void onProgress(float f);
}
