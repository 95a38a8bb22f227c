/*
 * Measuring screen contract: the presenter uploads a list of hex measurement models. Every view
 * callback has an empty default, so a screen overrides only what it needs.
 */
package unnamed;

import com.yf.ymyk.ui.recovery.model.WristMeasureDataHexModel;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface MeasureContract {
    interface View extends BaseView {
        /** The measuring screen goes on measuring after an upload: it shows nothing for it. */
        default void showUploadResult(@Nullable String msg) {
            onUploadSuccess(msg);
        }

        /**
         * Empty unless overridden; receives whatever showUploadResult is given, possibly null.
         */
        default void onUploadSuccess(@Nullable String newId) {
        }

        default void onError(String errorMsg) {
        }
    }

    interface Presenter extends IPresenter<View> {
        void uploadData(String version_id, String monitors_id, List<WristMeasureDataHexModel> mutableList);

        default void uploadMeasureRecords(String startTime, String monitorId, List<WristMeasureDataHexModel> records) {
            // Positional hand-off: startTime fills uploadData's version_id and monitorId fills its
            // monitors_id.
            uploadData(startTime, monitorId, records);
        }
    }
}
