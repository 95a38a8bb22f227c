/*
 * Record detail contract with two requests, both for one user: all data between a start and end
 * time, and a time list for one data time. Default methods give each request and each result a
 * second name, and both names reach the same implementation.
 */
package unnamed;

import com.yf.ymyk.bean.RecordDetailAllDataBean;
import com.yf.ymyk.bean.RecordDetailTimeBean;

import org.jetbrains.annotations.Nullable;

public interface MeasureRecordDetailContract {
    interface View extends BaseView {
        /**
         * Both result callbacks may receive null, so implementations must check before reading
         * fields.
         */
        void showRecordDetail(@Nullable RecordDetailAllDataBean bean);

        void onTimeListLoaded(@Nullable RecordDetailTimeBean bean);

        default void showAllData(@Nullable RecordDetailAllDataBean bean) {
            showRecordDetail(bean);
        }

        default void showTimeData(@Nullable RecordDetailTimeBean bean) {
            onTimeListLoaded(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadAllData(String start_time, String end_time, String user_id);

        void loadTimeData(String data_time, String user_id);

        /**
         * Same argument order as loadAllData: start, end, then user.
         */
        default void getRecordDetail(String start_time, String end_time, String user_id) {
            loadAllData(start_time, end_time, user_id);
        }

        default void getRecordTimeList(String data_time, String user_id) {
            loadTimeData(data_time, user_id);
        }
    }
}
