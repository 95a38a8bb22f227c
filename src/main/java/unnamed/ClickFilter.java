/*
 * Debounces taps app-wide with one shared record of the last click that counted: its view (held
 * weakly), its id and its time. Every public method is an alias of isValidClick, and each call
 * records a click.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Drops repeated taps: a click counts only when MIN_INTERVAL ms have passed since the last click
 * that counted on the same view. Every method answers true for a click that counts.
 */
public final class ClickFilter {

    public static final long MIN_INTERVAL = 500L;

    private static int lastViewId = View.NO_ID;
    /**
     * Weak, so the filter never keeps a closed screen's view alive.
     */
    private static WeakReference<View> lastView = new WeakReference<>(null);
    private static long lastClickTime;

    private ClickFilter() {
    }

    public static synchronized boolean isValidClick(View v) {
        // elapsedRealtime is not moved by wall-clock changes, so setting the time cannot open or
        // close the window.
        long now = android.os.SystemClock.elapsedRealtime();
        int id = v == null ? View.NO_ID : v.getId();
        // Only one view is remembered, so tapping A, B, A in quick succession lets all three
        // through.
        boolean same = v == lastView.get() && id == lastViewId;
        if (same && now - lastClickTime < MIN_INTERVAL) {
            // A dropped tap leaves the record alone: taps at 0, 300 and 500 ms give true, false,
            // true.
            return false;
        }
        lastView = new WeakReference<>(v);
        lastViewId = id;
        lastClickTime = now;
        return true;
    }

    public static boolean isValid(View v) {
        return isValidClick(v);
    }

    public static boolean check(View v) {
        return isValidClick(v);
    }

    /**
     * Calling two of these aliases for one tap makes the second one false, since the first has
     * already recorded the click.
     */
    public static boolean isFastClick(View v) {
        return isValidClick(v);
    }

    public static boolean accept(View v) {
        return isValidClick(v);
    }

    public static boolean prevention(View v) {
        return isValidClick(v);
    }

    public static boolean isClickable(View v) {
        return isValidClick(v);
    }

    public static boolean isAllowed(View v) {
        return isValidClick(v);
    }

    public static boolean canClick(View v) {
        return isValidClick(v);
    }

    public static boolean allow(View v) {
        return isValidClick(v);
    }
}
