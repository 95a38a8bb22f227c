package unnamed;

import android.content.Context;

import com.brirotro.sdk.common.utils.log.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * <li> An RequestDispatcher use LinkedBlockedQueue to save request
 * <li> Only one request in ready queue can be executed at a time, to ensure orderliness
 * <li> do not push more than 1000 requests at a time
 */
public class RequestDispatcher implements RequestQueue {

    public static final int MAX_PENDING = 1000;

    public Context context;

    public BleConnection tracker;

    public String tag;

    public LinkedBlockingQueue<BleRequest> pendingRequests;

    public volatile BleRequest currentRequest;

    /**
     * Serialized, so runnables posted from any thread run one at a time, in order, on the main
     * thread.
     */
    public ActionSubject<Runnable> taskQueue = RxBus.<Runnable>getInstance().toSerialized();

    public static RequestDispatcher create(Context context, String tag) {
        return new RequestDispatcher(context, tag);
    }

    public RequestDispatcher(Context context, String tag) {
        this.tag = tag;
        this.context = context;
        taskQueue.observeOn(MainScheduler.mainThread()).subscribe(new Observer4<Runnable>() {
            @Override
            public void onSubscribe(Disposable2 d) {

            }

            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
        this.pendingRequests = new LinkedBlockingQueue<>();
    }

    /**
     * starts the next pending request if none is running
     */
    private synchronized void dispatchNext() {
        // Only one request runs at a time. The next starts only after onRequestFinished or
        // cancelAll clears the current one.
        if (currentRequest != null) {
            return;
        }

        currentRequest = pendingRequests.poll();
        if (currentRequest != null) {
            // setTracker must have been called before the first request is dispatched.
            tracker.setCurrentRequest(currentRequest);
            currentRequest.execute(RequestDispatcher.this);
        }
    }

    /**
     * hook run before each queued task
     */
    public void prepare() {
    }

    /**
     * cancel the current request and all pending requests
     */
    public synchronized void cancelAll() {
        taskQueue.onNext(new Runnable() {
            @Override
            public void run() {
                BleLogger.log("dispatcher Process clearAllRequest");
                prepare();

                /* clear queue, cancel current request, and set null */
                if (currentRequest != null) {
                    currentRequest.cancel();
                    currentRequest = null;
                }

                for (BleRequest request : pendingRequests) {
                    request.cancel();
                }
                pendingRequests.clear();
            }
        });
    }

    /**
     * when a request finishes, dispatch the next one
     */
    @Override
    public synchronized void onRequestFinished(final BleRequest request) {
        taskQueue.onNext(new Runnable() {
            @Override
            public void run() {
                prepare();

                // A finish reported by any request other than the running one throws. A finish
                // arriving after cancelAll has cleared the request is accepted.
                if (request != currentRequest && currentRequest != null) {
                    throw new IllegalStateException("dispatcher request not match");
                }
                currentRequest = null;
                dispatchNext();
            }
        });
    }

    /**
     * add request to linked blocking queue
     */
    public synchronized void enqueue(BleRequest request) {
        // Queue, context and tracker are attached even when the request is then rejected.
        request.setRequestQueue(this);
        request.setContext(context);
        request.setConnectMaster(tracker);

        // At most 1000 pending requests. Beyond that the request receives error 3203 and is not
        // queued.
        if (pendingRequests.size() < MAX_PENDING) {
            pendingRequests.add(request);
        } else {
            request.onError(3203, "request overflow");
        }
        taskQueue.onNext(new Runnable() {
            @Override
            public void run() {
                prepare();
                dispatchNext();
            }
        });
    }

    public void setTracker(BleConnection tracker) {
        this.tracker = tracker;
    }

}
