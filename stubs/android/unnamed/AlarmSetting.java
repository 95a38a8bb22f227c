// Stands in for the watch SDK's AlarmSetting (one alarm of the version-one list), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class AlarmSetting {
    public int hour;
    public int minute;
    public boolean isOpen;

    public AlarmSetting() {
    }

    public AlarmSetting(int hour, int minute, boolean isOpen) {
        this.hour = hour;
        this.minute = minute;
        this.isOpen = isOpen;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

