/*
 * Presenter and view pair for a VIP order: the presenter takes a non-null error message, and the
 * view receives a VIPOrderDetailBean that may be null.
 */
package unnamed;

import com.yf.ymyk.bean.VIPOrderDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VipOrderContract {

    public interface VipOrderPresenter extends IPresenter<VipOrderView> {
        public void showError(@NotNull String msg);
    }

    public interface VipOrderView extends BaseView {
        public void onVipOrderLoaded(@Nullable VIPOrderDetailBean vipOrderInfo);
    }
}
