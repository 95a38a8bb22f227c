package unnamed;

public class ClickGuard {

    public static final long CLICK_INTERVAL_MS = 800;
    public static long lastClickTime;

    // Returns true when called again within the interval since the last accepted click.
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected calls leave lastClickTime unchanged, so the window counts from the last
        // accepted click. The state is shared by all callers.
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
