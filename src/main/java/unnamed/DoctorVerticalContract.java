/*
 * A view for a hospital's departments and doctors, paired with a presenter that takes a hospital
 * id and a member name. The default showError and hideLoading forward BaseView's calls to the
 * screen's own onError and dismissLoading.
 */
package unnamed;

import com.yf.ymyk.bean.HospitalAllListBean;

public interface DoctorVerticalContract {
    /** The hospital's departments and doctors; the screen names its error and loading calls its own way. */
    interface View extends BaseView {
        void onHospitalAllList(HospitalAllListBean bean);

        void onError(String errorMsg);

        void dismissLoading();

        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }

        @Override
        default void hideLoading() {
            dismissLoading();
        }
    }

    interface Presenter extends IPresenter<View> {
        void getHospitalAllList(String hospitalId, String memberName);
    }
}
