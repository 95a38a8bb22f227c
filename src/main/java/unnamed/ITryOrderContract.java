/*
 * Gives the trial-order screen a view type that adds nothing to TryOrderContract.TryOrderView.
 */
package unnamed;

/** The trial-order screen's contract: the order-confirmation view of TryOrderContract. */
public interface ITryOrderContract {
    interface View extends TryOrderContract.TryOrderView {
    }
}
