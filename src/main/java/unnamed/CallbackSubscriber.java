/*
 * Adapts a cr3 callback into a wq3 whose i0 passes each zq3 observer straight to the callback's
 * vva.
 */
package unnamed;

public final class CallbackSubscriber extends wq3 {
    public final cr3 callback;

    public CallbackSubscriber(cr3 callback) {
        this.callback = callback;
    }

    @Override
    public void i0(zq3 observer) {
        this.callback.vva(observer);
    }
}
