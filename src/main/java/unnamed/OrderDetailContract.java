/*
 * Renames MineInquiryDetailContract's view callbacks for the detail screen. The status update and
 * the reserve-date change both end in showSuccessMessage, so the screen cannot tell them apart
 * there.
 */
package unnamed;

import com.yf.ymyk.bean.OrderGoodsDetailBean;

/** The inquiry-order detail screen's view of MineInquiryDetailContract. */
public interface OrderDetailContract {
    interface OrderDetailView extends MineInquiryDetailContract.View {
        /**
         * Receives the message from onOrderCancelled.
         */
        void onCancelSuccess(String msg);

        void showGoodsDetail(OrderGoodsDetailBean data);

        void showSuccessMessage(String msg);

        void showFailMessage(String msg);

        @Override
        default void onOrderCancelled(String msg) {
            onCancelSuccess(msg);
        }

        @Override
        default void showOrderGoodsDetail(OrderGoodsDetailBean bean) {
            showGoodsDetail(bean);
        }

        @Override
        default void onOrderStatusUpdated(String msg) {
            showSuccessMessage(msg);
        }

        @Override
        default void onReserveDateChanged(String msg) {
            showSuccessMessage(msg);
        }
    }
}
