/*
 * Stand-in for PictureSelector (com.luck.picture.lib, served only with obfuscated members the code
 * calls under other names): a picked photo. The code reads its paths through the obfuscated
 * getters: vvn() the path, vva() the Android Q (content) path, vvd() the compressed path.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String androidQToPath;
    private String compressPath;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
        this.androidQToPath = path;
    }

    /** getPath */
    public String vvn() {
        return path;
    }

    /** getAndroidQToPath */
    public String vva() {
        return androidQToPath;
    }

    /** getCompressPath */
    public String vvd() {
        return compressPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
