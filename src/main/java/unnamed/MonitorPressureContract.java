/*
 * Contract between a monitoring screen's presenter and its view. Every presenter method takes its
 * ids, type and date as plain strings, and this interface enforces no format on them. Every view
 * callback may receive null, so an implementation has to draw an empty or failed result without
 * crashing.
 */
package unnamed;

import com.yf.ymyk.bean.PatientBindListBean;
import com.yf.ymyk.bean.PatientCalendarBean;
import com.yf.ymyk.bean.PatientHRMaxBean;
import com.yf.ymyk.bean.PatientListChartsBean;
import com.yf.ymyk.bean.PatientListWarningBean;

import org.jetbrains.annotations.Nullable;

public interface MonitorPressureContract {
    interface View extends BaseView {
        void showHeartRateMax(@Nullable PatientHRMaxBean bean);

        void showWarnings(@Nullable PatientListWarningBean bean);

        void showCharts(@Nullable PatientListChartsBean bean);

        void showBindList(@Nullable PatientBindListBean bean);

        void showCalendar(@Nullable PatientCalendarBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadHeartRateMax(String monitors_id, String user_ID, String record_date);

        void loadWarnings(String monitors_id, String user_ID, String type);

        void loadCharts(String monitors_id, String user_ID, String type, String record_date);

        /**
         * This is the only load that takes no monitor or user id; the list is chosen by type
         * alone.
         */
        void loadBindList(String type);

        void loadCalendar(String monitors_id, String user_ID, String type, String record_date);
    }
}
