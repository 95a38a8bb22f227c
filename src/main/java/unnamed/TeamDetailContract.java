/*
 * loadTeamDetail, loadTeamText and loadGroupInfo end in showTeamDetail, showTeamText and
 * showGroupInfo. The presenter is typed on View, so a TeamDetailView, which adds nothing, attaches
 * in the same way.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalGroupInfoBean;
import com.yf.ymyk.bean.TeamDetailInfoBean;
import com.yf.ymyk.bean.TeamTextBean;

public interface TeamDetailContract {
    interface View extends BaseView {
        void showTeamDetail(TeamDetailInfoBean bean);

        void showGroupInfo(MedicalGroupInfoBean bean);

        void showTeamText(TeamTextBean bean);
    }

    /** What the team detail screen implements. */
    interface TeamDetailView extends View {
    }

    interface Presenter extends IPresenter<View> {
        void loadTeamDetail(String group_ID);

        void loadTeamText(String input);

        void loadGroupInfo(String group_ID);
    }
}
