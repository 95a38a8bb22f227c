/*
 * MVP contract shared by the booking and rescheduling screens. Every callback and every presenter
 * method has an empty default body, so an implementer overrides only what it uses. A call to a
 * method that is not overridden silently does nothing.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;
import com.yf.ymyk.bean.MutiImgBean;
import com.yf.ymyk.bean.MutiImgList;
import com.yf.ymyk.bean.OrderCreateBean;
import com.yf.ymyk.bean.OrderPushDetailBean;

import java.io.File;
import java.util.List;

/**
 * Video consultation: booking (order, photos, order detail) and rescheduling share it; each screen
 * takes the callbacks of its own job. The booking screen shows errors through onError.
 */
public interface VideoConsultationContract {
    interface View extends BaseView {
        default void onOrderCreated(OrderCreateBean bean) {
        }

        /**
         * Receives the same kind of LocalMedia list that Presenter.uploadFiles takes alongside the
         * files.
         */
        default void onUploadSuccess(MutiImgBean bean, List<LocalMedia> list) {
        }

        default void onOrderPushDetail(OrderPushDetailBean bean) {
        }

        default void onError(String errorMsg) {
        }

        /**
         * BaseView's showError is redirected to onError, so errors reported the usual way reach
         * the screen's onError. If onError isn't overridden, those errors are dropped.
         */
        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }

        default void closeHostActivity() {
        }
    }

    interface Presenter extends IPresenter<View> {
        default void createOrder(String hospital_ID, String group_ID, String user_ID, String amount_consult,
                                 int questionType, String remark, String video_date, String video_time,
                                 String patient_name, int patientAge, String patient_birthday,
                                 String before_hospital, String before_disease, List<MutiImgList> list) {
        }

        default void uploadFiles(List<File> files, List<LocalMedia> list) {
        }

        default void loadOrderDetail(int orderId) {
        }

        default void reschedule(int orderId, String videoDate, String videoTime) {
        }
    }
}
