/*
 * Monitor reading contract: the presenter either submits a JSON batch of readings or saves one
 * reading. Default methods map showConnectResult, showRecordResult and hideLoading onto the view's
 * own callbacks.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface MonitorConnectContract {
    interface View extends BaseView {
        void dismissLoading();

        /** The batch of readings was saved. */
        void onSubmitFinished(@Nullable String result);

        /** One reading was saved. */
        void onSaveFinished(@Nullable String result);

        @Override
        default void hideLoading() {
            dismissLoading();
        }

        /**
         * Connect results go to onSubmitFinished and record results to onSaveFinished; either may
         * be null.
         */
        default void showConnectResult(@Nullable String msg) {
            onSubmitFinished(msg);
        }

        default void showRecordResult(@Nullable String msg) {
            onSaveFinished(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        /** bodyJson: {monitors_ID, list} of the readings taken. */
        void connectMonitor(String bodyJson);

        void uploadRecord(String monitors_ID, int timeType, String record_data);

        default void submitMeasurements(String bodyJson) {
            connectMonitor(bodyJson);
        }

        /**
         * Positional: type becomes uploadRecord's timeType, and value becomes its record_data.
         */
        default void addMeasurement(String monitors_ID, int type, String value) {
            uploadRecord(monitors_ID, type, value);
        }
    }
}
