/*
 * Adds nothing to the detail contract's View; it only gives the screen its own type name.
 */
package unnamed;

/** The record detail screen's side of {@link MeasureRecordDetailContract}. */
public interface MeasureRecordDetailPlanContract {
    interface View extends MeasureRecordDetailContract.View {
    }
}
