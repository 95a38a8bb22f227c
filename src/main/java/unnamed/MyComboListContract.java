/*
 * Contract for the combo list. loadList takes a type string, and showMessage defaults to
 * BaseView's showError.
 */
package unnamed;

import com.yf.ymyk.bean.MyComboListBean;

public interface MyComboListContract {
    interface View extends BaseView {
        void showList(MyComboListBean bean);

        default void showMessage(String msg) {
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadList(String type);
    }
}
