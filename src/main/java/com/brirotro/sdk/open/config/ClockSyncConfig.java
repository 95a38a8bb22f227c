/*
 * Holds clock-sync settings: a gap time that is 0 unless set, and a flag allowing sync once
 * connected that is true unless the boolean constructor or the setter clears it.
 */
package com.brirotro.sdk.open.config;

public class ClockSyncConfig {

    /**
     * Each single-argument constructor sets only its own field and leaves the other at its
     * default.
     */
    public long gapTime;

    public boolean allowClockSyncOnceConnected = true;

    public ClockSyncConfig() {
    }

    public ClockSyncConfig(boolean allowClockSyncOnceConnected) {
        this.allowClockSyncOnceConnected = allowClockSyncOnceConnected;
    }

    public long getGapTime() {
        return gapTime;
    }

    public boolean isAllowClockSyncOnceConnected() {
        return this.allowClockSyncOnceConnected;
    }

    public void setAllowClockSyncOnceConnected(boolean allowClockSyncOnceConnected) {
        this.allowClockSyncOnceConnected = allowClockSyncOnceConnected;
    }

    public void setGapTime(long gapTime) {
        this.gapTime = gapTime;
    }

    public ClockSyncConfig(long gapTime) {
        this.gapTime = gapTime;
    }


}
