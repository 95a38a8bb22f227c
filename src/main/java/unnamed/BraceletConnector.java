package unnamed;

import android.content.Context;

import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the V19 watch through {@link WatchController} and tells its listeners whether the
 * connection (with notifications switched on) succeeded.
 */
public class BraceletConnector {

    /**
     * Told true once the watch is connected and its notifications are on, false when either fails.
     */
    public interface ResultListener {
        void onResult(boolean success);
    }

    private static volatile boolean connected = false;
    private static final List<ResultListener> listeners = new ArrayList<>();

    public static boolean isConnected() {
        return connected;
    }

    public static synchronized void addResultListener(ResultListener listener) {
        listeners.add(listener);
    }

    private static void report(boolean success) {
        connected = success;
        List<ResultListener> copy;
        synchronized (BraceletConnector.class) {
            copy = new ArrayList<>(listeners);
        }
        for (ResultListener listener : copy) {
            listener.onResult(success);
        }
    }

    public static void connect(Context context, String mac, String deviceName) {
        WatchController.getInstance(context).connectDeviceInternal(mac, deviceName, new IConnectResponse() {
            @Override
            public void onConnectResponse(int code, BleGattProfile profile, boolean isOadModel) {
                if (code != 0) {
                    report(false);
                }
            }
        }, new INotifyResponse() {
            @Override
            public void onResponse(int code) {
                report(code == 0);
            }
        });
    }
}
