/*
 * Callback with one no-argument method, onFinished, to signal completion.
 */
package unnamed;

public interface Callback2 {
    void onFinished();
}
