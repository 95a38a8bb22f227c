// Stands in for the watch SDK's DeviceInfoListener (results of DeviceInfoUploader), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface DeviceInfoListener {
    void onUploadParams(String params);

    void saveUserInfo(String userInfo);

    void onBasicTypeDisabled();
}

