/*
 * Adds nothing to BLEResultListContract.View; it only gives it a new name.
 */
package unnamed;

/** The scan-result screen's side of {@link BLEResultListContract}. */
public interface ResultListContract {
    interface IView extends BLEResultListContract.View {
    }
}
