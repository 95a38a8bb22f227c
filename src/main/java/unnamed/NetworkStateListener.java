/*
 * Relays connectivity callbacks to UpdateManager. A disconnect calls UpdateManager.checkForUpdates
 * for the owner, and a connect does nothing.
 */
package unnamed;

import android.net.NetworkInfo;

public class NetworkStateListener implements ConnectivityListener {
    public final UpdateManager owner;

    public NetworkStateListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkConnected(NetworkInfo info) {
    }

    @Override
    public void onNetworkDisconnected(NetworkInfo info) {
        UpdateManager.checkForUpdates(this.owner);
    }
}
