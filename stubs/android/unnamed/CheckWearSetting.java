// Stands in for the watch SDK's CheckWearSetting (wear detection switch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class CheckWearSetting {
    public boolean isOpen;

    public CheckWearSetting() {
    }

    public CheckWearSetting(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

