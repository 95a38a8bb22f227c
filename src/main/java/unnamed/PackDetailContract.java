/*
 * The presenter loads one pack by int id, and the view receives the PackDetailBean, which may be
 * null.
 */
package unnamed;

import com.yf.ymyk.bean.PackDetailBean;

import org.jetbrains.annotations.Nullable;

public interface PackDetailContract {
    interface View extends BaseView {
        void showPackDetail(@Nullable PackDetailBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadPackDetail(int id);
    }
}
