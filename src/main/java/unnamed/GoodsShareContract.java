/*
 * Contract for showing one goods item's details. The view's default showError sends presenter
 * errors to its showToast, so errors surface through the screen's own toast method.
 */
package unnamed;

import com.yf.ymyk.bean.GoodsDetailBean;

public interface GoodsShareContract {
    interface View extends BaseView {
        void showGoodsDetail(GoodsDetailBean bean);

        void showToast(String errorMsg);

        @Override
        default void showError(String errorMsg) {
            showToast(errorMsg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadGoodsDetail(String goods_id);
    }
}
