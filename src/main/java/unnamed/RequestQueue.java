/*
 * Serialises one connection's BleRequests. dispatch appends a request and schedules, and the
 * posted runnable makes the head the current request and executes it. remove drops a request and,
 * if it was the current one, schedules the next. current is mirrored into master.currentRequest,
 * and every change to it happens under this object's lock.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Runs one connection's GATT requests one at a time, in order: the head request is executed, and
 * the next one starts when it removes itself (finishRequest/onError).
 */
public class RequestQueue {
    public final LinkedList<BleRequest> queue = new LinkedList<>();
    public BleRequest current;
    public final BaseBleMaster master;

    public RequestQueue(BaseBleMaster master) {
        this.master = master;
    }

    public void dispatch(BleRequest request) {
        synchronized (this) {
            // The request is wired to its queue, master and context before anything can execute
            // it.
            request.setRequestQueue(this);
            request.setConnectMaster(master);
            request.setContext(master.mContext);
            queue.add(request);
        }
        scheduleNext();
    }

    public void remove(BleRequest request) {
        synchronized (this) {
            queue.remove(request);
            // Removing a waiting request leaves the running one alone, and nothing is scheduled.
            if (current != request) {
                return;
            }
            current = null;
            master.currentRequest = null;
        }
        scheduleNext();
    }

    /**
     * Nothing is scheduled afterwards, and the running request is not told it was dropped.
     */
    public void clear() {
        synchronized (this) {
            queue.clear();
            current = null;
            master.currentRequest = null;
        }
    }

    private void scheduleNext() {
        // Requests are started only from the master's mMainHandler.
        master.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BleRequest next;
                synchronized (RequestQueue.this) {
                    // Several posts can be pending at once; all but the one that claims the head
                    // return here.
                    if (current != null || queue.isEmpty()) {
                        return;
                    }
                    // peek, not poll: the request stays in the queue until it removes itself.
                    next = queue.peek();
                    current = next;
                    master.currentRequest = next;
                }
                // execute runs outside the lock, so a request that finishes at once can call
                // remove without blocking.
                next.execute(RequestQueue.this);
            }
        });
    }
}
