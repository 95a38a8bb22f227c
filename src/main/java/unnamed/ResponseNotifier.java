package unnamed;

/**
 * Bridges a string callback to a thread blocked on a ResponseWaiter.
 */
public class ResponseNotifier implements StringResultListener {
    public final ResponseWaiter waiter;

    public ResponseNotifier(ResponseWaiter waiter) {
        this.waiter = waiter;
    }

    // Stores the parsed response and wakes the thread waiting on the waiter's lock.
    @Override
    public void onResult(String response) {
        // The result is stored before notifying, so the woken thread sees it.
        ResponseWaiter.setResult(this.waiter, ResponseWaiter.parseResponse(response));
        synchronized (ResponseWaiter.getLock(this.waiter)) {
            try {
                // notify wakes only one waiting thread.
                ResponseWaiter.getLock(this.waiter).notify();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }
}
