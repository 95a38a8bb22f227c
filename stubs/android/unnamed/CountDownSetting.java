// Stands in for the watch SDK's CountDownSetting (countdown), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class CountDownSetting {
    public int seconds;
    public boolean isOpen;

    public CountDownSetting() {
    }

    public CountDownSetting(int seconds, boolean isOpen) {
        this.seconds = seconds;
        this.isOpen = isOpen;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

