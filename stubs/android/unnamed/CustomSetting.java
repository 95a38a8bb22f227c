// Stands in for the watch SDK's CustomSetting (personal settings: 24-hour clock, metric units, auto heart/bp detection), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class CustomSetting {
    public boolean is24Hour;
    public boolean isMetric;
    public boolean isAutoHeartDetect;
    public boolean isAutoBpDetect;

    public CustomSetting() {
    }

    public CustomSetting(boolean is24Hour, boolean isMetric, boolean isAutoHeartDetect, boolean isAutoBpDetect) {
        this.is24Hour = is24Hour;
        this.isMetric = isMetric;
        this.isAutoHeartDetect = isAutoHeartDetect;
        this.isAutoBpDetect = isAutoBpDetect;
    }

    public boolean getIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public boolean getIsMetric() {
        return isMetric;
    }

    public void setIsMetric(boolean isMetric) {
        this.isMetric = isMetric;
    }

    public boolean getIsAutoHeartDetect() {
        return isAutoHeartDetect;
    }

    public void setIsAutoHeartDetect(boolean isAutoHeartDetect) {
        this.isAutoHeartDetect = isAutoHeartDetect;
    }

    public boolean getIsAutoBpDetect() {
        return isAutoBpDetect;
    }

    public void setIsAutoBpDetect(boolean isAutoBpDetect) {
        this.isAutoBpDetect = isAutoBpDetect;
    }
}

