// Stands in for the watch SDK's Alarm2Setting (one alarm of the multi-alarm list), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class Alarm2Setting {
    public String macAddress;
    public int alarmId;
    public String uniqueKey;
    public int alarmHour;
    public int alarmMinute;
    public int repeatStatus;
    public boolean isOpen;

    public Alarm2Setting() {
    }

    public Alarm2Setting(String macAddress, int alarmId, String uniqueKey, int alarmHour, int alarmMinute, int repeatStatus, boolean isOpen) {
        this.macAddress = macAddress;
        this.alarmId = alarmId;
        this.uniqueKey = uniqueKey;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.isOpen = isOpen;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public int getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(int repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

