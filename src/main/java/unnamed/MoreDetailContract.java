/*
 * Team-text detail contract. The presenter loads text for an input string, and the view is handed
 * the resulting TeamTextBean.
 */
package unnamed;

import com.yf.ymyk.bean.TeamTextBean;

public interface MoreDetailContract {
    interface View extends BaseView {
        void onTextLoaded(TeamTextBean bean);

        /** The presenter's name for onTextLoaded. */
        default void showTeamText(TeamTextBean bean) {
            onTextLoaded(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadTeamText(String input);
    }
}
