// Stands in for the watch SDK's NightTurnSetting (night wrist-turn with its time window), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class NightTurnSetting {
    public boolean isOpen;
    public TimeData startTime;
    public TimeData endTime;

    public NightTurnSetting() {
    }

    public NightTurnSetting(boolean isOpen, TimeData startTime, TimeData endTime) {
        this.isOpen = isOpen;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public void setStartTime(TimeData startTime) {
        this.startTime = startTime;
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public void setEndTime(TimeData endTime) {
        this.endTime = endTime;
    }
}

