/*
 * Declares the return-request exchange: photos are uploaded, and the resulting list goes with the
 * order's return request. IView turns each required View callback into a chain of defaults that
 * ends in an empty method, so a screen overrides only the step it needs.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;
import com.yf.ymyk.bean.MutiImgBean;
import com.yf.ymyk.bean.MutiImgList;

import java.io.File;
import java.util.List;

public interface ChangeOrRefundContract {
    interface View extends BaseView {
        void onRefundSubmitted(String msg);

        void onImagesUploaded(MutiImgBean data, List<LocalMedia> list);
    }

    /**
     * The refund and exchange screens' view: the refund screen takes onImagesUploaded and
     * showSubmitSuccess, the exchange screen onUploadSuccess, showRefundDialog and dismissLoading.
     */
    interface IView extends View {
        @Override
        default void onRefundSubmitted(String msg) {
            showSubmitSuccess(msg);
        }

        /**
         * Overriding this instead of showRefundDialog still catches every submit result, because
         * onRefundSubmitted always forwards here first.
         */
        default void showSubmitSuccess(String msg) {
            showRefundDialog(msg);
        }

        default void showRefundDialog(String msg) {
        }

        @Override
        default void onImagesUploaded(MutiImgBean data, List<LocalMedia> list) {
            onUploadSuccess(data, list);
        }

        default void onUploadSuccess(MutiImgBean data, List<LocalMedia> list) {
        }

        /**
         * Redirects BaseView's hideLoading to dismissLoading, which does nothing unless the screen
         * overrides it.
         */
        @Override
        default void hideLoading() {
            dismissLoading();
        }

        default void dismissLoading() {
        }
    }

    interface Presenter extends IPresenter<View> {
        /** type: the order id, reason: 1 refund, 2 exchange. */
        void submitRefund(int type, int reason, String remark, List<MutiImgList> list);

        /**
         * Only the files are sent; the LocalMedia list matches onImagesUploaded's second argument.
         */
        void uploadImages(List<File> files, List<LocalMedia> list);
    }
}
