/*
 * Stand-in for PictureSelector's config constants (com.luck.picture.lib).
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code a gallery pick returns with. */
    public static final int CHOOSE_REQUEST = 188;
    /** The result Intent's extra holding the picked items. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
