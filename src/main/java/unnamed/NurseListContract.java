/*
 * The presenter loads a nurse list for an int id, and the view receives a NurseListBean that may
 * be null.
 */
package unnamed;

import com.yf.ymyk.bean.NurseListBean;

import org.jetbrains.annotations.Nullable;

public interface NurseListContract {
    interface View extends BaseView {
        void showNurseList(@Nullable NurseListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        /** page: the label (tab) id whose services are listed. */
        void loadNurseList(int page);
    }
}
