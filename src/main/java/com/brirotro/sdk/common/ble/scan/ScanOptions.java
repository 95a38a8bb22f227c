/*
 * Defaults to a 30 s scan with logging off unless the builder changes them.
 */
package com.brirotro.sdk.common.ble.scan;

/**
 * How long a scan runs (ms) and whether the SDK logs it.
 */
public class ScanOptions {
    /**
     * 30 * 1000L = 30000 ms. The L suffix does the arithmetic as a long.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 1000L;

    public long timeout = DEFAULT_TIMEOUT;
    public boolean enableLog;

    public long getTimeout() {
        return timeout;
    }

    public boolean getEnableLog() {
        return enableLog;
    }

    @Override
    public String toString() {
        return "ScanOptions{timeout=" + timeout + ", enableLog=" + enableLog + "}";
    }

    public static class Builder {
        /**
         * Every setter changes this one instance, and build returns that same object. A second
         * build returns the same ScanOptions, and later setter calls still change it.
         */
        private final ScanOptions options = new ScanOptions();

        public Builder setTimeout(long timeout) {
            options.timeout = timeout;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            options.enableLog = enableLog;
            return this;
        }

        public ScanOptions build() {
            return options;
        }
    }
}
