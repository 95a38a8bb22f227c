/*
 * The host's side of JsBridge: dispatchJsCall gets every void call by name, while getDoctorId is
 * called straight from the JavaScript thread.
 */
package unnamed;

/**
 * Receives the calls the H5 page makes through {@link JsBridge}: the method name and its argument
 * (an empty string when the method takes none), on the main thread.
 */
public interface JsCallDispatcher {
    void dispatchJsCall(String method, String params);

    /**
     * The doctor chosen for the current order, which the page reads back.
     */
    String getDoctorId();
}
