/*
 * The consult-order push contract: each presenter method answers in one view callback. The status
 * push answers in onPushSuccess, creation in showOrder, the upload in showUploadedImages and the
 * detail in showOrderDetail.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;
import com.yf.ymyk.bean.MutiImgBean;
import com.yf.ymyk.bean.MutiImgList;
import com.yf.ymyk.bean.OrderCreateBean;
import com.yf.ymyk.bean.OrderPushDetailBean;

import java.io.File;
import java.util.List;

public interface InquiryPushContract {
    interface View extends BaseView {
        void onPushSuccess();

        void showOrder(OrderCreateBean bean);

        /** The uploaded images, with the picked media they came from. */
        void showUploadedImages(MutiImgBean bean, List<LocalMedia> list);

        void showOrderDetail(OrderPushDetailBean bean);
    }

    interface Presenter extends IPresenter<View> {
        /** Pushes the consult order (its order_ID) on to the status given. */
        void loadPushPage(int page, int pageSize);

        /**
         * The parameters match the keys that InquiryPushApi.createOrder puts in its JSON body.
         */
        void createOrder(String hospital_ID, String group_ID, String user_ID, String amount_consult, String remark, List<MutiImgList> list, String question_type);

        void uploadImages(List<File> files, List<LocalMedia> list);

        /**
         * id is the consult order whose details are fetched.
         */
        void loadOrderDetail(int id);
    }
}
