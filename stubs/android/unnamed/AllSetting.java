// Stands in for the watch SDK's AllSetting (one switch of the all-settings command with its time window), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class AllSetting {
    public SettingType type;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int isOpen;
    public int value;

    public AllSetting() {
    }

    public AllSetting(SettingType type, int startHour, int startMinute, int endHour, int endMinute, int isOpen, int value) {
        this.type = type;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.isOpen = isOpen;
        this.value = value;
    }

    public SettingType getType() {
        return type;
    }

    public void setType(SettingType type) {
        this.type = type;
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

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

