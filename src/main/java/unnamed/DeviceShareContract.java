/*
 * The presenter requests a share by phone and type, and the view gets a success message.
 */
package unnamed;

public interface DeviceShareContract {
    interface View extends BaseView {
        void onActionSuccess(String msg);
    }

    interface Presenter extends IPresenter<View> {
        void requestShare(String phone, int type);
    }
}
