/*
 * Copies an Android NetworkInfo's type and name and reduces its state to an int.
 */
package unnamed;

import android.net.NetworkInfo;

public class NetworkState {

    public int type;
    public String typeName;
    public int connectionState;

    public NetworkState(NetworkInfo networkInfo) {
        typeName = networkInfo.getTypeName();
        type = networkInfo.getType();
        // 2 means connected and 1 means connecting. Every other state, such as disconnected or
        // suspended, becomes 0.
        switch (networkInfo.getState()) {
            case CONNECTED:
                connectionState = 2;
                break;
            case CONNECTING:
                connectionState = 1;
                break;
            default:
                connectionState = 0;
                break;
        }
    }
}
