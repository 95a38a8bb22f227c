// Stands in for the watch SDK's SocialMsgSetting (reminder switches per social app, one byte each), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class SocialMsgSetting {
    public byte[] switches;

    public SocialMsgSetting() {
    }

    public SocialMsgSetting(byte[] switches) {
        this.switches = switches;
    }

    public byte[] getSwitches() {
        return switches;
    }

    public void setSwitches(byte[] switches) {
        this.switches = switches;
    }
}

