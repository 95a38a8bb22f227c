// Stands in for the watch SDK's BpSetting (blood-pressure mode: private mode and its reference values), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class BpSetting {
    public boolean isOpenPrivate;
    public int high;
    public int low;

    public BpSetting() {
    }

    public BpSetting(boolean isOpenPrivate, int high, int low) {
        this.isOpenPrivate = isOpenPrivate;
        this.high = high;
        this.low = low;
    }

    public boolean getIsOpenPrivate() {
        return isOpenPrivate;
    }

    public void setIsOpenPrivate(boolean isOpenPrivate) {
        this.isOpenPrivate = isOpenPrivate;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }
}

