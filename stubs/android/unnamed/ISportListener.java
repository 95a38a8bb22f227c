// Stands in for the watch SDK's ISportListener (current step count), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISportListener {
    void onSportData(SportData sportData);
}

