/*
 * Tracks elapsed time for one key and persists it as a single underscore-joined string through
 * PreferenceStore. switchKey saves the current key before loading the next one, and finish adds
 * the time since runStart to elapsed, saves, then clears every field. A key with no stored value
 * starts fresh, with runStart, firstTime and lastTime all set to now.
 */
package unnamed;

import android.content.Context;

public class TimeRecord {

    public Context context;

    public String key;
    public long runStart = 0L, elapsed = 0L, firstTime = 0L, lastTime = 0L;

    public TimeRecord(Context context) {
        this.context = context;
        reset();
    }

    @Override
    public String toString() {
        if (key != null) {
            // The key is the first piece, so load reads the numbers from index 1 onward.
            return key + "_" + runStart + "_" + elapsed + "_" + firstTime + "_" + lastTime;
        } else {
            return "";
        }
    }

    public long getRunStart() {
        return runStart;
    }

    public String getKey() {
        return key;
    }

    public void reset() {
        key = null;
        runStart = elapsed = firstTime = lastTime = 0L;
    }

    public void switchKey(String k) {
        save();
        reset();
        load(k);
    }

    public long getElapsed() { return elapsed; }

    public void accumulate() {
        long now = System.currentTimeMillis();

        // runStart is not advanced here, so each call adds the whole span since runStart.
        elapsed = elapsed + now - runStart;
    }

    public void load(String k) {
        String record = PreferenceStore.getString(context, k, "none");

        if (record == null || "none".equals(record)) {
            reset();
            key = k;
            lastTime = firstTime = runStart = System.currentTimeMillis();
            return;
        }

        // Stored as key_runStart_elapsed_firstTime_lastTime
        try {
            // Parse failures are swallowed and leave fields set up to the failure, e.g. a value
            // with three pieces sets key, runStart and elapsed, then stops at index 3.
            String[] pieces = record.split("_");

            key = k;
            runStart = Long.valueOf(pieces[1]);
            elapsed = Long.valueOf(pieces[2]);
            firstTime = Long.valueOf(pieces[3]);
            lastTime = Long.valueOf(pieces[4]);
        } catch (Exception ex) {
        }
    }

    public long getLastTime() {
        return lastTime;
    }

    public void touch() {
        lastTime = System.currentTimeMillis();
    }

    public void finish() {
        accumulate();
        save();
        reset();
    }

    public void save() {
        // Nothing is stored while no key is loaded, such as right after reset.
        if (key != null) {
            PreferenceStore.putString(context, key, toString());
        }
    }

}
