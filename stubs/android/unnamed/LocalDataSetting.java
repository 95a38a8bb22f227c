// Stands in for the watch SDK's LocalDataSetting (which locally stored day to read or sync), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class LocalDataSetting {
    public String mac;
    public int day;

    public LocalDataSetting() {
    }

    public LocalDataSetting(String mac, int day) {
        this.mac = mac;
        this.day = day;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

