// Stands in for the watch SDK's ReadSleepSetting (where a sleep read starts), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class ReadSleepSetting {
    public int day;
    public boolean onlyReadOneDay;
    public int watchDay;

    public ReadSleepSetting() {
    }

    public ReadSleepSetting(int day, boolean onlyReadOneDay, int watchDay) {
        this.day = day;
        this.onlyReadOneDay = onlyReadOneDay;
        this.watchDay = watchDay;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean getOnlyReadOneDay() {
        return onlyReadOneDay;
    }

    public void setOnlyReadOneDay(boolean onlyReadOneDay) {
        this.onlyReadOneDay = onlyReadOneDay;
    }

    public int getWatchDay() {
        return watchDay;
    }

    public void setWatchDay(int watchDay) {
        this.watchDay = watchDay;
    }
}

