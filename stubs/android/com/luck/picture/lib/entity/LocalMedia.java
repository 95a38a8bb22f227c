/*
 * Stand-in for PictureSelector's picked media item (com.luck.picture.lib): its path, its Android Q
 * path and its compressed path.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Only three fixed paths, unlike the library's LocalMedia, which has many settable fields.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String androidQToPath;
    private final String compressPath;

    public LocalMedia(String path, String androidQToPath, String compressPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
