/*
 * Search contract. searchClassify takes the query, and the view's showMoreClassify default
 * forwards to getMoreClassifySuccess, which accepts null.
 */
package unnamed;

import com.yf.ymyk.bean.NurseMoreClassifyBean;

import org.jetbrains.annotations.Nullable;

public interface NurseMoreClassifyContract {
    interface View extends BaseView {
        void getMoreClassifySuccess(@Nullable NurseMoreClassifyBean bean);

        default void showMoreClassify(@Nullable NurseMoreClassifyBean bean) {
            getMoreClassifySuccess(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void searchClassify(String query);
    }
}
