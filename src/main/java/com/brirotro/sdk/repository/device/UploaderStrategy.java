package com.brirotro.sdk.repository.device;

/**
 * Whether received data is saved to the local database and whether it is uploaded (both off by
 * default).
 */
public class UploaderStrategy {
    public boolean upload;
    public boolean save;

    public UploaderStrategy() {
    }

    public UploaderStrategy(boolean upload, boolean save) {
        this.upload = upload;
        this.save = save;
    }
}
