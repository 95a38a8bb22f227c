// Stands in for the watch SDK's ISportModelOriginListener (sport mode records), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISportModelOriginListener {
    void onSportModelData(int[] values);

    void onReadComplete();
}

