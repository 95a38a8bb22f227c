// Stands in for the watch SDK's ISportModelStateListener (sport mode state, 1 running / 0 stopped), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISportModelStateListener {
    void onSportModelState(int state);
}

