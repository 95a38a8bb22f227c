// Stands in for the watch SDK's ICameraListener (camera mode state, or 2 = shutter pressed on the watch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ICameraListener {
    void onCameraState(int state);
}

