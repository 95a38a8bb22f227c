// Stands in for the watch SDK's SportModelSetting (sport mode type to start), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class SportModelSetting {
    public int type;

    public SportModelSetting() {
    }

    public SportModelSetting(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

