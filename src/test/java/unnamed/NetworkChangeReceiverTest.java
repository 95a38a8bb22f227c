/*
 * Tests the connectivity receiver. Three Wi-Fi broadcasts are sent: connecting, connected and
 * disconnected. The monitor's listeners must hear up for the connection and down for the loss,
 * with connecting ignored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The connectivity receiver: a network up or down reaches the monitor's listeners; connecting does not. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    /**
     * Builds the connectivity broadcast with a Wi-Fi NetworkInfo under the networkInfo extra, the
     * key the platform's connectivity broadcast uses for it.
     */
    private static Intent change(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info);
    }

    @Test
    public void connectivityBroadcastsReachTheListeners() {
        NetworkMonitor monitor = new NetworkMonitor();
        List<String> heard = new ArrayList<>();
        // getListeners exposes the monitor's listener list so the test can add one directly; each
        // callback records up or down.
        NetworkMonitor.getListeners(monitor).add(new NetworkListener() {
            @Override
            public void onNetworkChanged(NetworkInfo info) {
                heard.add("up");
            }

            @Override
            public void onNetworkStatus(NetworkInfo info) {
                heard.add("down");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is registered for the connectivity action only, with the not-exported flag.
        app.registerReceiver(new NetworkChangeReceiver(monitor), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                Context.RECEIVER_NOT_EXPORTED);

        app.sendBroadcast(change(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING));
        app.sendBroadcast(change(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(change(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        // Broadcasts are delivered on the main looper, so it must be idled before the assertion or
        // nothing is heard.
        shadowOf(Looper.getMainLooper()).idle();
        // Order matters: up for connected, then down for disconnected, and nothing for connecting.
        assertEquals(Arrays.asList("up", "down"), heard);
    }
}
