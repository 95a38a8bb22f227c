package com.yf.ymyk;

/**
 * Build constants (what Android's Gradle build would generate).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.yf.ymyk";
}
