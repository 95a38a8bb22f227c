/*
 * Lets one view serve both inherited contracts. onAccept is routed to showAcceptList and reload to
 * onActionSuccess, so an implementing screen writes only those two methods.
 */
package unnamed;

import com.yf.ymyk.bean.AcceptListBean;

/**
 * The two share tabs (devices I share, devices shared with me): their view fits both the family
 * presenter and the share list presenter.
 */
public interface ShareTabContract {
    interface View extends MyFamilyContract.View, DeviceHomeListContract.View {
        @Override
        void showAcceptList(AcceptListBean bean);

        @Override
        void onActionSuccess(String msg);

        @Override
        default void onAccept(AcceptListBean bean) {
            showAcceptList(bean);
        }

        @Override
        default void reload(String cmd) {
            // The reload command string is handed on as the success message.
            onActionSuccess(cmd);
        }
    }
}
