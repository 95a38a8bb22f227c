/*
 * Fans each connection step out to every registered ConnectCallback on the main thread. Each post
 * method captures its arguments, wraps the matching callback call in a Call and queues one
 * Runnable on a main-looper Handler. The Runnable walks the callback list when it runs, so steps
 * posted from any thread arrive in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a connection's progress to its ConnectCallbacks on the main thread.
 */
public class ConnectEventPoster {
    /**
     * Copy-on-write, so callbacks can be added or removed from other threads while the main thread
     * iterates; each run sees the list as it was when the run started.
     */
    public final List<ConnectCallback> callbacks = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by beginConnect; nothing in this class reads it.
     */
    public long connectStartTime;

    public void beginConnect() {
        connectStartTime = System.currentTimeMillis();
    }

    public void addCallback(ConnectCallback callback) {
        // Null and duplicates are ignored, so a callback registered twice hears each step once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ConnectCallback callback) {
        callbacks.remove(callback);
    }

    private interface Call {
        void on(ConnectCallback callback);
    }

    private void post(final Call call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectCallback callback : callbacks) {
                    call.on(callback);
                }
            }
        });
    }

    public void postConnectStart(final String mac) {
        post(c -> c.onStart2(mac));
    }

    public void postConnecting(final String mac) {
        post(c -> c.onConnecting(mac));
    }

    public void postAlreadyConnected(final String mac) {
        post(c -> c.onConnected2(mac));
    }

    public void postServicesDiscovered(final String mac) {
        post(c -> c.onServiceReady2(mac));
    }

    public void postDisconnecting(final String mac, final boolean isForce) {
        post(c -> c.onDisConnecting2(mac, isForce));
    }

    public void postDisconnected(final String mac, final boolean isForce) {
        post(c -> c.onDisconnected2(mac, isForce));
    }

    public void postError(final String mac, final int code, final String msg) {
        post(c -> c.onError2(mac, code, msg));
    }

    /**
     * Callers pass the total before the current count, and the callback receives them the other
     * way round, current first.
     */
    public void postRetry(final String mac, final int totalCount, final int currentCount, final long delay) {
        post(c -> c.onRetryConnect(mac, currentCount, totalCount, delay));
    }
}
