// Stands in for the watch SDK's ReadOriginSetting (where an origin read starts), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class ReadOriginSetting {
    public int day;
    public int position;
    public boolean onlyReadOneDay;
    public int watchDay;

    public ReadOriginSetting() {
    }

    public ReadOriginSetting(int day, int position, boolean onlyReadOneDay, int watchDay) {
        this.day = day;
        this.position = position;
        this.onlyReadOneDay = onlyReadOneDay;
        this.watchDay = watchDay;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

