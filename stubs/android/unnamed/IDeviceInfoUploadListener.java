// Stands in for the watch SDK's IDeviceInfoUploadListener (results of the device-info upload), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IDeviceInfoUploadListener extends DeviceInfoListener {
    void onDisconnectRequest();

    void onServerValue(String value);

    void onDeviceValue(String value);

    void onFinish();

    /** The uploaded parameters are what the server now holds; the upload is done. */
    @Override
    default void onUploadParams(String params) {
        onServerValue(params);
        onFinish();
    }

    /** The user info answered for this watch. */
    @Override
    default void saveUserInfo(String userInfo) {
        onDeviceValue(userInfo);
    }

    /** The basic functions are not enabled for this user: the watch is let go. */
    @Override
    default void onBasicTypeDisabled() {
        onDisconnectRequest();
    }
}

