package unnamed;

import org.jetbrains.annotations.Nullable;

public interface DeviceShareContract {
    interface View extends BaseView {
        void onActionSuccess(@Nullable String msg);
    }

    interface Presenter extends IPresenter<View> {
        void requestShare(String phone, int type);
    }
}
