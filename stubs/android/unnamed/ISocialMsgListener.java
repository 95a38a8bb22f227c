// Stands in for the watch SDK's ISocialMsgListener (social app reminder switches), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISocialMsgListener {
    void onSocialMsgData(SocialMsgSetting setting);
}

