/*
 * Contract for a scores screen. The view's three show callbacks accept null beans. The presenter
 * can load a calendar or a chart, and can upload a day's scores as one JSON string.
 */
package unnamed;

import com.yf.ymyk.bean.PatientCalendarBean;
import com.yf.ymyk.bean.PatientListChartsBean;
import com.yf.ymyk.bean.PatientScoreBean;

import org.jetbrains.annotations.Nullable;

public interface MonitorScoreContract {
    interface View extends BaseView {
        void showScores(@Nullable PatientScoreBean bean);

        void showCalendar(@Nullable PatientCalendarBean bean);

        void showChart(@Nullable PatientListChartsBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadCalendar(String monitorsId, String userId, String type, String recordDate);

        /** jsonStr: {user_ID, record_date, list} of the day's scores. */
        void uploadScores(String jsonStr);

        /**
         * Same leading parameters as loadCalendar, plus a score string as a fifth argument.
         */
        void loadCharts(String monitorsId, String userId, String type, String recordDate, String score);
    }
}
