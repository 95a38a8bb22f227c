// Stands in for the watch SDK's BreathRemindSetting (breath-break reminder), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class BreathRemindSetting {
    public boolean isOpen;
    public int threshold;

    public BreathRemindSetting() {
    }

    public BreathRemindSetting(boolean isOpen, int threshold) {
        this.isOpen = isOpen;
        this.threshold = threshold;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}

