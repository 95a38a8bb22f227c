/*
 * Subinterfaces such as RssiCallback add their own success method.
 */
package unnamed;

/**
 * Base of the GATT request listeners: onStart, then the request's own success call or onError.
 */
public interface RequestCallback2 {
    void onStart();

    void onError(int code, String msg);
}
