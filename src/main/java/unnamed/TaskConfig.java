/*
 * Holds the settings of one download task: source URL, target file name, expected size, MIME type,
 * request headers, timeouts, retry and resume flags, and notification icons. copyTo transfers
 * these settings onto another instance, and the getters expose them, with getUserAgent turning a
 * null agent into an empty string.
 */
package unnamed;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class TaskConfig implements Serializable, Cloneable {
    public boolean silent = false; // 静默
    public boolean notifyEnabled = true; // 通知
    public
    @DrawableRes
    int smallIconRes = android.R.drawable.stat_sys_download;
    public
    @DrawableRes
    int doneIconRes = android.R.drawable.stat_sys_download_done; // 任务完成后显示的通知

    public boolean resumable = true; // 是否支持断点续传
    public boolean retryable = true;
    public String tag = "";
    public boolean forceDownload = false;
    public long maxLength = Long.MAX_VALUE;
    public long connectTimeout = 10_000;
    public long readTimeout = 600_000;
    public boolean useCache = false;
    public String userAgent = "";
    public String referer = "";
    public int retryCount = 3;


    public String url;
    public String fileName;
    public long totalSize;
    public String mimeType;
    /**
     * May stay null, in which case copyTo sets the target's headers to null too; getHeaders
     * returns this same map object, not a copy.
     */
    public HashMap<String, String> headers;
    public boolean finished;

    /**
     * Copies this task's settings onto the given non-null config field by field and returns that
     * same instance. Strings are shared by reference, while the header map gets its own shallow
     * clone.
     */
    public TaskConfig copyTo(TaskConfig config) {
        config.silent = this.silent;
        config.notifyEnabled = this.notifyEnabled;
        config.smallIconRes = this.smallIconRes;
        config.doneIconRes = this.doneIconRes;

        config.resumable = this.resumable;
        config.retryable = this.retryable;
        config.url = this.url;
        config.fileName = this.fileName;
        config.totalSize = this.totalSize;
        config.mimeType = this.mimeType;

        config.tag = this.tag;

        if (this.headers != null) {
            try {
                // HashMap.clone gives the target a separate map, so later puts on either map do
                // not affect the other; if cloning throws, the stack trace is printed and the
                // target keeps its previous headers.
                config.headers = (HashMap<String, String>) this.headers.clone();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            config.headers = null;
        }

        config.forceDownload = this.forceDownload;
        config.maxLength = this.maxLength;
        config.connectTimeout = this.connectTimeout;
        config.readTimeout = this.readTimeout;
        config.useCache = this.useCache;
        config.userAgent = this.userAgent;
        config.referer = this.referer;

        config.finished = this.finished;

        return config;
    }


    public long getReadTimeout() {
        return readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getDoneIconRes() {
        return doneIconRes;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public String getReferer() {
        return referer;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUserAgent() {
        // A null userAgent comes back as an empty string, so callers never get null here.
        return userAgent == null ? "" : userAgent;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public boolean isRetryable() {
        return retryable;
    }


    public boolean isFinished() {
        return finished;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isUseCache() {
        return useCache;
    }
}
