// Stands in for the watch SDK's LongSeatSetting (long-sitting reminder), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class LongSeatSetting {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int threshold;
    public boolean isOpen;

    public LongSeatSetting() {
    }

    public LongSeatSetting(int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean isOpen) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.isOpen = isOpen;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

