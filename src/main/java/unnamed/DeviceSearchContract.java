/*
 * The presenter searches by name, and the view receives the resulting MonitorAddBean list.
 */
package unnamed;

import com.yf.ymyk.bean.MonitorAddBean;

public interface DeviceSearchContract {
    interface View extends BaseView {
        void showList(MonitorAddBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void search(String name);
    }
}
