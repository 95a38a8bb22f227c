// Stands in for the watch SDK's ScreenLightSetting (screen brightness, by day and by night window), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class ScreenLightSetting {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int level;
    public int otherLevel;

    public ScreenLightSetting() {
    }

    public ScreenLightSetting(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLevel) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLevel = otherLevel;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOtherLevel() {
        return otherLevel;
    }

    public void setOtherLevel(int otherLevel) {
        this.otherLevel = otherLevel;
    }
}

