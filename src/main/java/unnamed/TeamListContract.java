/*
 * Presenter and view pair for a team list; the view receives a TeamListBean that may be null.
 */
package unnamed;

import com.yf.ymyk.bean.TeamListBean;

import org.jetbrains.annotations.Nullable;

public interface TeamListContract {

    public interface TeamListPresenter extends IPresenter<TeamListView> {
        public void onLoadFailed();
    }

    public interface TeamListView extends BaseView {
        public void onTeamListLoaded(@Nullable TeamListBean vipUser);
    }
}
