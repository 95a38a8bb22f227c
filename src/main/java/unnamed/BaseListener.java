/*
 * Callback that receives the MTU value after a change request.
 */
package unnamed;

/** Answer to an MTU change request (the BLE kit's MTU response, as the app names it). */
public interface BaseListener {
    void onMtuChanged(int mtu);
}
