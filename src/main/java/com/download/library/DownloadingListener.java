/*
 * Callback for download progress, reporting per URL the bytes received, the total length and the
 * elapsed time, plus a nested method annotation retained at runtime.
 */
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 下载监听
 */

public interface DownloadingListener {

    /**
     * 下载进度
     *
     * @param url 下载的URL
     */
    void onProgress(String url, long currentLength, long totalLength, long totalTime);

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface MainThread {
    }
}
