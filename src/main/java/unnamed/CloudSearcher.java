/*
 * Wraps a JniCloud native binding around one handle. create() must run first to obtain the handle
 * that search, detailSearch, getSearchResult and release all pass back to it.
 */
package unnamed;

import android.os.Bundle;

import com.baidu.platform.comjni.map.cloud.JniCloud;

public class CloudSearcher {
    public static final String TAG = "cy";
    public JniCloud jniCloud;
    /**
     * Zero until create() is called; release() leaves the stored value unchanged.
     */
    public long handle;

    public CloudSearcher() {
        this.jniCloud = new JniCloud();
    }

    public long create() {
        this.handle = this.jniCloud.create();
        return this.handle;
    }

    public String getSearchResult(int pageNum) {
        return this.jniCloud.getSearchResult(this.handle, pageNum);
    }

    public void search(Bundle bundle) {
        this.jniCloud.cloudSearch(this.handle, bundle);
    }

    public int release() {
        return this.jniCloud.release(this.handle);
    }

    public void detailSearch(Bundle bundle) {
        this.jniCloud.cloudDetailSearch(this.handle, bundle);
    }
}
