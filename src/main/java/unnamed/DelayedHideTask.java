/*
 * A BleTask whose execute marks itself started, then posts its completion on the inherited
 * handler.
 */
package unnamed;

/**
 * Starts, then finishes with code 0 after three seconds.
 */
public class DelayedHideTask extends BleTask {

    public DelayedHideTask(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    @Override
    public void execute() {
        // Marked started before posting, so it counts as started during the 3000 ms wait.
        markStarted();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(0);
            }
        }, 3000L);
    }
}
