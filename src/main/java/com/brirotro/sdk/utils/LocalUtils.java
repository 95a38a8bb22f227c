package com.brirotro.sdk.utils;

import java.util.Locale;

/**
 * Locale helpers for the SDK's events.
 */
public class LocalUtils {

    /** The system language as its ISO 639 code, e.g. "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
