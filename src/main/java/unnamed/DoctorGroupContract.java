/*
 * A view that shows a medical group's details and a presenter that loads them by group id.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalGroupInfoBean;

public interface DoctorGroupContract {
    interface View extends BaseView {
        void showGroupInfo(MedicalGroupInfoBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadGroupInfo(String group_ID);
    }
}
