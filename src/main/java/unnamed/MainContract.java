/*
 * Main screen contract: the presenter checks for an update and the view receives the UpdateBean.
 */
package unnamed;

import com.yf.ymyk.bean.UpdateBean;

public interface MainContract {
    interface MainView extends BaseView {
        void onUpdateChecked(UpdateBean bean);
    }

    interface MainPresenterInterface extends IPresenter<MainView> {
        void checkUpdate();
    }
}
