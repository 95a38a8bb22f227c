package com.brirotro.sdk.common.ble.scan;

/**
 * How long to scan (ms), whether to log, and which names/addresses to keep (empty = all).
 */
public class ScanOptions {
    public static final long DEFAULT_TIMEOUT = 30 * 1000L;

    public long timeout = DEFAULT_TIMEOUT;
    public boolean enableLog;
    public String[] names;
    public String[] macs;

    public long getTimeout() {
        return timeout;
    }

    public boolean getEnableLog() {
        return enableLog;
    }

    public String[] getNames() {
        return names;
    }

    public String[] getMacs() {
        return macs;
    }

    @Override
    public String toString() {
        return "ScanOptions{timeout=" + timeout + ", enableLog=" + enableLog
                + ", names=" + java.util.Arrays.toString(names) + ", macs=" + java.util.Arrays.toString(macs) + "}";
    }

    public static class Builder {
        private final ScanOptions options = new ScanOptions();

        public Builder setTimeout(long timeout) {
            options.timeout = timeout;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            options.enableLog = enableLog;
            return this;
        }

        public Builder setNames(String... names) {
            options.names = names;
            return this;
        }

        public Builder setMacs(String... macs) {
            options.macs = macs;
            return this;
        }

        public ScanOptions build() {
            return options;
        }
    }
}
