/*
 * The presenter loads sicknesses, uploads photos and submits the order. The view's default methods
 * route each result to an on-callback, so an implementation writes onError and the three
 * on-methods. showError and dismissLoading forward the same way to onError and hideLoading.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;
import com.yf.ymyk.bean.MutiImgBean;
import com.yf.ymyk.bean.MutiImgList;
import com.yf.ymyk.bean.OrderNurseBean;
import com.yf.ymyk.bean.SicknessListBean;

import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.List;

public interface SubscribeContract {
    /**
     * The name is qualified because the nested BaseView below would otherwise take it, and that
     * nested type extends this View, which would make a cycle.
     */
    interface View extends unnamed.BaseView {
        void onError(String errorMsg);

        void onSicknessLoaded(@Nullable SicknessListBean bean);

        void onImageUploaded(@Nullable MutiImgBean bean, List<LocalMedia> list);

        void onOrderSubmitted(@Nullable OrderNurseBean bean);

        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }

        default void dismissLoading() {
            // hideLoading comes from the shared BaseView.
            hideLoading();
        }

        default void showSicknessList(@Nullable SicknessListBean bean) {
            onSicknessLoaded(bean);
        }

        /**
         * The LocalMedia list goes back unchanged beside the upload result, so the screen can
         * match results to its picks.
         */
        default void showUploadResult(@Nullable MutiImgBean bean, List<LocalMedia> list) {
            onImageUploaded(bean, list);
        }

        default void showOrderResult(@Nullable OrderNurseBean bean) {
            onOrderSubmitted(bean);
        }
    }

    /** The booking screen's view. */
    interface BaseView extends View {
    }

    interface Presenter extends IPresenter<View> {
        void loadSicknessList();

        void uploadImages(List<File> files, List<LocalMedia> list);

        /** patientid: the nursing service id; type: the patient's appointment id; service: the sickness id (the screen's order). */
        void submitOrder(int patientid, String address, String appointment_time, String need_material_pack, int type,
                         int service, String remark, List<MutiImgList> list);
    }
}
