/*
 * Pairs a presenter that loads nurse home labels and data with a view that shows each result. Both
 * results are marked nullable, so the view must handle missing data.
 */
package unnamed;

import com.yf.ymyk.bean.NurseHomeDataBean;
import com.yf.ymyk.bean.NurseHomeLabelBean;

import org.jetbrains.annotations.Nullable;

public interface NurseHomeContract {

    interface NurseHomePresenter extends IPresenter<NurseHomeView> {

        void loadNurseHomeLabels();

        void loadNurseHomeData();
    }

    interface NurseHomeView extends BaseView {

        void showNurseHomeLabels(@Nullable NurseHomeLabelBean data);

        void showNurseHomeData(@Nullable NurseHomeDataBean data);
    }
}
