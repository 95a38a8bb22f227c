/*
 * Message center contract: the presenter loads the tabs and paged messages of a type, and the view
 * receives each result bean.
 */
package unnamed;

import com.yf.ymyk.bean.MessageCenterListBean;
import com.yf.ymyk.bean.MessageCenterTabBean;

public interface MessageCenterContract {
    interface View extends BaseView {
        void messageTypeList(MessageCenterTabBean bean);

        void showMessageList(MessageCenterListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadTabs();

        void loadMessages(int type, int page, int pageSize);
    }
}
