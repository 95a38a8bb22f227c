/*
 * Order message list contract: the presenter loads the list for a member user id and the view
 * shows the bean.
 */
package unnamed;

import com.yf.ymyk.bean.MessageQuestionListBean;

public interface MessageCenterOrderListContract {
    interface View extends BaseView {
        void showMessageList(MessageQuestionListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadMessageList(String member_userid);
    }
}
