/*
 * Callback that receives a single ResponseData result when one is ready.
 */
package unnamed;

public interface ResultListener {

    void onResult(ResponseData result);
}
