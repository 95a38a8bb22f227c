// Stands in for the watch SDK's CustomProtocolSetting (custom protocol values (S22)), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class CustomProtocolSetting {
    public int type;
    public int value;

    public CustomProtocolSetting() {
    }

    public CustomProtocolSetting(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

