/*
 * Gives MtuCallback.MtuListener a second name and adds no methods.
 */
package unnamed;

/**
 * The MTU listener type the device master hands to the client facade: onStart, onError and
 * onMtuChanged(mtu, status), as MtuCallback.MtuListener.
 */
public class RequestMtuCallback {
    public interface MtuCallback extends unnamed.MtuCallback.MtuListener {
    }
}
