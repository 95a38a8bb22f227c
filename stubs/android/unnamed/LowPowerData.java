// Stands in for the watch SDK's LowPowerData (low-power mode as the watch reports it), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class LowPowerData {
    public int status;
    public int mode;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public LowPowerData() {
    }

    public LowPowerData(int status, int mode, int startHour, int startMinute, int endHour, int endMinute) {
        this.status = status;
        this.mode = mode;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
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
}

