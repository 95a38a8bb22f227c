/*
 * Contract for the expert inquiry screen. The base View receives the expert list and the
 * departments. ExpertInquiryView renames these callbacks: its defaults forward showError,
 * showExperts and showDepartments to onError, onExpertListLoaded and onDeptListLoaded. A presenter
 * typed on View therefore reaches the screen's own methods without knowing them.
 */
package unnamed;

import com.yf.ymyk.bean.ExpertListBean;
import com.yf.ymyk.bean.MedicalDeptBean;

public interface ExpertInquiryContract {
    interface View extends BaseView {
        void showExperts(ExpertListBean bean);

        void showDepartments(MedicalDeptBean bean);
    }

    /** What the expert inquiry screen implements, under its own names. */
    interface ExpertInquiryView extends View {
        void onError(String errorMsg);

        void onExpertListLoaded(ExpertListBean bean);

        void onDeptListLoaded(MedicalDeptBean bean);

        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }

        @Override
        default void showExperts(ExpertListBean bean) {
            onExpertListLoaded(bean);
        }

        @Override
        default void showDepartments(MedicalDeptBean bean) {
            onDeptListLoaded(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadExperts();

        void loadDepartments();
    }
}
