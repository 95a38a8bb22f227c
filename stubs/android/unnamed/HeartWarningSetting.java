// Stands in for the watch SDK's HeartWarningSetting (heart-rate alarm limits), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class HeartWarningSetting {
    public int high;
    public int low;
    public boolean isOpen;

    public HeartWarningSetting() {
    }

    public HeartWarningSetting(int high, int low, boolean isOpen) {
        this.high = high;
        this.low = low;
        this.isOpen = isOpen;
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

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

