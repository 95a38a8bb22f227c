/*
 * The team-list contract: loadTeams answers in showTeams; InquiryTeamView adds nothing to View.
 */
package unnamed;

import com.yf.ymyk.bean.TeamListBean;

public interface InquiryTeamContract {
    interface View extends BaseView {
        void showTeams(TeamListBean bean);
    }

    /** What the team list screen implements. */
    interface InquiryTeamView extends View {
    }

    interface Presenter extends IPresenter<View> {
        void loadTeams();
    }
}
