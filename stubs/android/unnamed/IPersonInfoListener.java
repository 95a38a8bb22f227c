// Stands in for the watch SDK's IPersonInfoListener (person info sync result), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IPersonInfoListener {
    void onPersonInfoResult(boolean success);
}

