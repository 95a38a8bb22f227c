/*
 * Two callbacks, each given the platform NetworkInfo of the network concerned.
 */
package unnamed;

import android.net.NetworkInfo;

/** Told of connectivity changes by NetworkHandler: a connected network, or one gone down. */
public interface NetworkListener {
    void onNetworkChanged(NetworkInfo info);

    void onNetworkStatus(NetworkInfo info);
}
