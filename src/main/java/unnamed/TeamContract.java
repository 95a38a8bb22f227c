/*
 * Pairs a presenter that loads a team's detail by hcpId, and its medical group and text by teamId,
 * with a view that displays each result. The view may be passed null for any result.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalGroupInfoBean;
import com.yf.ymyk.bean.TeamDetailInfoBean;
import com.yf.ymyk.bean.TeamTextBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TeamContract {
    interface Presenter extends IPresenter<View> {
        void loadTeamDetail(@NotNull String hcpId);

        void loadMedicalGroup(@NotNull String teamId);

        void loadTeamText(@NotNull String teamId);
    }

    interface View extends BaseView {

        void showTeamDetail(@Nullable TeamDetailInfoBean teamDetailInfoBean);

        void showMedicalGroup(@Nullable MedicalGroupInfoBean medicalGroupInfoBean);

        void showTeamText(@Nullable TeamTextBean teamTextBean);
    }
}
