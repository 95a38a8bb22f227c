/*
 * Adapts MessageCenterContract.View to the page's own names. The two overrides only forward, so an
 * implementer writes showTabs and showList and the contract methods reach them.
 */
package unnamed;

import com.yf.ymyk.bean.MessageCenterListBean;
import com.yf.ymyk.bean.MessageCenterTabBean;

/** The message list page's view of MessageCenterContract: tabs arrive in showTabs, messages in showList. */
public interface MvpView extends MessageCenterContract.View {
    void showTabs(MessageCenterTabBean bean);

    void showList(MessageCenterListBean bean);

    @Override
    default void messageTypeList(MessageCenterTabBean bean) {
        showTabs(bean);
    }

    @Override
    default void showMessageList(MessageCenterListBean bean) {
        showList(bean);
    }
}
