/*
 * Contract for a step-count screen. The presenter reads the calendar and chart, and writes steps
 * through two different uploads. Every view callback, including the upload message, may receive
 * null.
 */
package unnamed;

import com.yf.ymyk.bean.PatientCalendarBean;
import com.yf.ymyk.bean.PatientListChartsBean;
import com.yf.ymyk.bean.PatientStepBean;

import org.jetbrains.annotations.Nullable;

public interface MonitorStepContract {
    interface View extends BaseView {
        void showCalendar(@Nullable PatientCalendarBean bean);

        void showChart(@Nullable PatientListChartsBean bean);

        void showStepData(@Nullable PatientStepBean bean);

        void onStepUploaded(@Nullable String msg);
    }

    interface Presenter extends IPresenter<View> {
        void getChartList(String monitors_id, String user_ID, String type, String record_date);

        void uploadSteps(String monitors_id, String user_ID, String record_date, String steps);

        void getCalendar(String monitors_id, String user_ID, String type, String record_date);

        /**
         * Unlike the other methods, this one takes the exercise type as an int, and its date
         * parameter is named record_data.
         */
        void uploadStepCount(String monitors_ID, int exerciseType, String record_data);
    }
}
