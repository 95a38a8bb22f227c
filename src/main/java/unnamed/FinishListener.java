/*
 * The callback carries no arguments, so whatever the buffer collected has to be reached some other
 * way.
 */
package unnamed;

/** Told when a buffer holds every packet it waited for. */
public interface FinishListener {
    void onFinish();
}
