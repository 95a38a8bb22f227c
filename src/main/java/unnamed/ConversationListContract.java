/*
 * Pairs the conversation list screen, which shows one DoctorChatListBean, with a presenter that
 * loads that list for an order type.
 */
package unnamed;

import com.yf.ymyk.bean.DoctorChatListBean;

public interface ConversationListContract {
    interface View extends BaseView {
        void showConversations(DoctorChatListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        /** orderType 1: picture-and-text consultations, 2: video calls. */
        void loadConversationList(int orderType);
    }
}
