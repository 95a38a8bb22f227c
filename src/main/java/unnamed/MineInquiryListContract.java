/*
 * Reuses the order View unchanged under the list fragment's own type name.
 */
package unnamed;

/** The order-list fragment's contract. */
public interface MineInquiryListContract {
    interface View extends MineInquiryContract.View {
    }
}
