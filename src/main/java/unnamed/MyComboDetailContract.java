/*
 * Contract for the combo detail screen. loadDetail takes a service id. The view's defaults send
 * showDetail to showComboDetail and showMessage to BaseView's showError.
 */
package unnamed;

import com.yf.ymyk.bean.MyComboDetailBean;

public interface MyComboDetailContract {
    interface View extends BaseView {
        void showComboDetail(MyComboDetailBean result);

        default void showDetail(MyComboDetailBean result) {
            showComboDetail(result);
        }

        default void showMessage(String msg) {
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadDetail(String service_id);
    }
}
