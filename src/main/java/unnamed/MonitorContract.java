/*
 * Monitoring contract with three requests: a user's latest measurements, the bound devices of a
 * record type, and the user list. Each view show method forwards to its on callback, and each
 * presenter load method to its get call, so implementors write only one name of each.
 */
package unnamed;

import com.yf.ymyk.bean.PatientBindListBean;
import com.yf.ymyk.bean.PatientListDataBean;
import com.yf.ymyk.bean.PatientUserListBean;

import org.jetbrains.annotations.Nullable;

public interface MonitorContract {
    interface View extends BaseView {
        /**
         * All three results may be null, so implementations must check before use.
         */
        void onPatientListData(@Nullable PatientListDataBean bean);

        void onPatientUserList(@Nullable PatientUserListBean bean);

        void onPatientBindList(@Nullable PatientBindListBean bean);

        /**
         * Toasts go through showError, so they reach the user the same way as errors.
         */
        default void showToast(String msg) {
            showError(msg);
        }

        default void showPatientList(@Nullable PatientListDataBean bean) {
            onPatientListData(bean);
        }

        default void showUserList(@Nullable PatientUserListBean bean) {
            onPatientUserList(bean);
        }

        default void showBindList(@Nullable PatientBindListBean bean) {
            onPatientBindList(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        /** The latest measurements of one user. */
        void getPatientList(String user_ID);

        /** The user's devices of one record type. */
        void getBindList(String type);

        /** The user and the people who share their data with the user. */
        void getUserList();

        default void loadPatientData(String userId) {
            getPatientList(userId);
        }

        default void loadBindDevices(String type) {
            getBindList(type);
        }

        default void loadUserList() {
            getUserList();
        }
    }
}
