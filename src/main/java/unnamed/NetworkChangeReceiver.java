/*
 * Turns connectivity-change broadcasts into messages on the handler that NetworkMonitor returns
 * for its owner. Code 200 is sent when the NetworkInfo extra is connected and 201 when its state
 * is DISCONNECTED. Any other action, a missing extra or any other state sends nothing. The
 * NetworkInfo travels as the message obj.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Handler;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkMonitor owner;

    /**
     * The options argument is ignored; this constructor only delegates.
     */
    public NetworkChangeReceiver(NetworkMonitor owner, ReceiverOptions options) {
        this(owner);
    }

    public NetworkChangeReceiver(NetworkMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent it) {
        if (it != null) {
            String action = it.getAction();
            if (action != null) {
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // Read from the "networkInfo" extra. If it is absent, nothing is sent.
                    NetworkInfo info = (NetworkInfo) it.getParcelableExtra("networkInfo");
                    if (info != null) {
                        // The labelled block lets in-between states leave through break without
                        // sending, while both sending branches share one obtainMessage call.
                        send:
                        {
                            Handler handler;
                            int code;
                            if (info.isConnected()) {
                                handler = NetworkMonitor.getHandler(this.owner);
                                code = 200;
                            } else {
                                if (info.getState() != NetworkInfo.State.DISCONNECTED) {
                                    break send;
                                }

                                handler = NetworkMonitor.getHandler(this.owner);
                                code = 201;
                            }

                            handler.obtainMessage(code, info).sendToTarget();
                        }

                    }
                }
            }
        }
    }
}
