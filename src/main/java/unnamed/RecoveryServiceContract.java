package unnamed;

import com.yf.ymyk.bean.PatientBindListBean;
import com.yf.ymyk.bean.PatientUserListBean;
import com.yf.ymyk.bean.SPOHomeAllBean;
import com.yf.ymyk.bean.SPOHomeTopBean;

import org.jetbrains.annotations.Nullable;

/**
 * Groups the SpO2 service screen's view and presenter contracts. The presenter's load calls are
 * meant to end in the view's show calls, and the default methods let older method names delegate
 * to the abstract ones.
 */
public interface RecoveryServiceContract {
    interface View extends BaseView {
        void showTopData(@Nullable SPOHomeTopBean bean);

        void showHomeData(@Nullable SPOHomeAllBean bean);

        void showBindDevices(@Nullable PatientBindListBean bean);

        void showPatientUsers(@Nullable PatientUserListBean bean);

        /**
         * Delegates to showBindDevices, so an implementer writes only that method.
         */
        default void showPatientBindList(@Nullable PatientBindListBean bean) {
            showBindDevices(bean);
        }

        /**
         * Delegates to showPatientUsers; null is passed through as given.
         */
        default void showPatientUserList(@Nullable PatientUserListBean bean) {
            showPatientUsers(bean);
        }
    }

    /** The SpO2 service screen's view. */
    interface MainView extends View {
    }

    /**
     * Bound to View, so it drives any screen that extends View, MainView included.
     */
    interface Presenter extends IPresenter<View> {
        void loadTopData(String user_id);

        void loadHomeData();

        void loadPatientBindList(String type);

        void loadPatientUserList();

        /**
         * Loads the same data as loadTopData for that user_id.
         */
        default void loadUserInfo(String user_id) {
            loadTopData(user_id);
        }

        /**
         * Picking a type simply reloads the bind list for that type.
         */
        default void selectType(String type) {
            loadPatientBindList(type);
        }

        /**
         * Delegates to loadPatientUserList.
         */
        default void loadPatientUsers() {
            loadPatientUserList();
        }
    }
}
