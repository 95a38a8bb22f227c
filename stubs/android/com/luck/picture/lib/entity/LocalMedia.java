/*
 * Stand-in for PictureSelector's picked media item (com.luck.picture.lib, called under obfuscated
 * member names): vvn() = getPath, vva() = getAndroidQToPath, vvd() = getCompressPath.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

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

    public String vvn() {
        return path;
    }

    public String vva() {
        return androidQToPath;
    }

    public String vvd() {
        return compressPath;
    }
}
