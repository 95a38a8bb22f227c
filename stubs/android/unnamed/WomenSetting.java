// Stands in for the watch SDK's WomenSetting (women (menses) settings), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class WomenSetting {
    public int menesLength;
    public int menesInterval;
    public int lastYear;
    public int lastMonth;
    public int lastDay;

    public WomenSetting() {
    }

    public WomenSetting(int menesLength, int menesInterval, int lastYear, int lastMonth, int lastDay) {
        this.menesLength = menesLength;
        this.menesInterval = menesInterval;
        this.lastYear = lastYear;
        this.lastMonth = lastMonth;
        this.lastDay = lastDay;
    }

    public int getMenesLength() {
        return menesLength;
    }

    public void setMenesLength(int menesLength) {
        this.menesLength = menesLength;
    }

    public int getMenesInterval() {
        return menesInterval;
    }

    public void setMenesInterval(int menesInterval) {
        this.menesInterval = menesInterval;
    }

    public int getLastYear() {
        return lastYear;
    }

    public void setLastYear(int lastYear) {
        this.lastYear = lastYear;
    }

    public int getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(int lastMonth) {
        this.lastMonth = lastMonth;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }
}

