// Stands in for the watch SDK's IDrinkListener (drink records), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IDrinkListener {
    void onDrinkData(int[] values);
}

