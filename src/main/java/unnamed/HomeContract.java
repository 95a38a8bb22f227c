/*
 * Each of the home presenter's loads answers in one view callback: loadIndex in onIndexLoaded,
 * loadUnreadMessages in onUnreadMessages, loadHomeText in onHomeTextLoaded.
 */
package unnamed;

import com.yf.ymyk.bean.IndexBean;
import com.yf.ymyk.bean.MessageUnReadBean;

public interface HomeContract {
    interface HomeView extends BaseView {
        void onIndexLoaded(IndexBean indexBean);

        void onUnreadMessages(MessageUnReadBean unReadBean);

        /** The text the server answers in msg. */
        void onHomeTextLoaded(String text);
    }

    interface HomePresenterInterface extends IPresenter<HomeView> {
        void loadIndex();

        void loadUnreadMessages();

        void loadHomeText();
    }
}
