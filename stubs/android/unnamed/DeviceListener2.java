/*
 * Stand-in for the ZH bracelet SDK's connection listener (com.zjw.zhbraceletsdk), renamed into
 * unnamed in this code: told when the bracelet connects, drops or cannot be reached.
 */
package unnamed;

public interface DeviceListener2 {
    void onConnected();

    void onDisconnected();

    void onConnectFailed();
}
