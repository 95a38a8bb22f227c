// Stands in for the watch SDK's IFindPhoneListener (watch asks to find the phone), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IFindPhoneListener {
    void onFindPhone();
}

