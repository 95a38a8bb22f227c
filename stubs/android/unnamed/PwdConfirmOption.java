// Stands in for the watch SDK's PwdConfirmOption (extra options of the password confirm), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class PwdConfirmOption {
    public boolean isSyncTime;

    public PwdConfirmOption() {
    }

    public PwdConfirmOption(boolean isSyncTime) {
        this.isSyncTime = isSyncTime;
    }

    public boolean getIsSyncTime() {
        return isSyncTime;
    }

    public void setIsSyncTime(boolean isSyncTime) {
        this.isSyncTime = isSyncTime;
    }
}

