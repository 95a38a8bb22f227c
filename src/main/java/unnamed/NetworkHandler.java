/*
 * Delivers network events to every listener of a NetworkMonitor on the thread of the given Looper.
 * Message code 200 goes to onNetworkChanged and 201 goes to onNetworkStatus, each with msg.obj as
 * the NetworkInfo. Any other code is ignored.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public class NetworkHandler extends Handler {
    public final NetworkMonitor monitor;

    public NetworkHandler(NetworkMonitor monitor, Looper looper) {
        super(looper);
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // The loop holds the lock of the listener collection itself, so other code that
                // locks the same collection cannot change it while the calls are made. msg.obj
                // must be a NetworkInfo or null; any other type causes a cast failure here.
                synchronized (NetworkMonitor.getListeners(monitor)) {
                    for (NetworkListener listener : NetworkMonitor.getListeners(monitor)) {
                        listener.onNetworkChanged((NetworkInfo) msg.obj);
                    }
                }
                break;
            case 201:
                synchronized (NetworkMonitor.getListeners(monitor)) {
                    for (NetworkListener listener : NetworkMonitor.getListeners(monitor)) {
                        listener.onNetworkStatus((NetworkInfo) msg.obj);
                    }
                }
                break;
        }
    }
}
