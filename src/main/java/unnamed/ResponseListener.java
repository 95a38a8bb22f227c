/*
 * Callback with two outcomes, success or failure, neither carrying any data.
 */
package unnamed;

public interface ResponseListener {
    void onSuccess();
    void onFailed();
}
