// Stands in for the watch SDK's OriginDetailData (one 5-minute origin record), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class OriginDetailData {
    public String date;
    public int hour;
    public int minute;
    public int step;
    public int heartValue;
    public int highValue;
    public int lowValue;

    public OriginDetailData() {
    }

    public OriginDetailData(String date, int hour, int minute, int step, int heartValue, int highValue, int lowValue) {
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.step = step;
        this.heartValue = heartValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }
}

