/*
 * Pairs the quick ECG list screen with its presenter. The presenter loads a page by index and
 * size. The view has loading-state callbacks and receives the page, which may be null.
 */
package unnamed;

import com.yf.ymyk.bean.EcgNormalListBean;

import org.jetbrains.annotations.Nullable;

public interface EcgQuickListContract {
    interface View extends BaseView {
        void startLoading();

        void finishLoading();

        void showList(@Nullable EcgNormalListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadList(int pageIndex, int pageSize);
    }
}
