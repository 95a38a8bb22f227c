/*
 * Contract between the acquisition screens and their presenter. The View's default methods route
 * the presenter's generic callbacks onto the screen's own names, so a screen only has to implement
 * showToast, onEcgSaved, onProcessError and uploadEcgData. The upload callback hands the screen
 * both the upload result and a Listener.
 */
package unnamed;

import com.yf.ymyk.bean.EcgInfoSaveBean;
import com.yf.ymyk.bean.UpImgBean;

import org.jetbrains.annotations.Nullable;

import java.io.File;

/** The ECG acquisition screens (quick and 24 h): the recording's picture is uploaded, then its report saved. */
public interface EcgStartContract {
    interface View extends BaseView {
        void showToast(String msg);

        void onEcgSaved(@Nullable EcgInfoSaveBean bean);

        void onProcessError();

        /** The picture of the recording is uploaded: the screen saves the report with its path. */
        void uploadEcgData(UpImgBean bean, Listener listener);

        @Override
        default void showError(String errorMsg) {
            showToast(errorMsg);
        }

        /**
         * Loading state is delegated to BaseView's showLoading and hideLoading, so a screen needs
         * no separate spinner handling.
         */
        default void startLoading() {
            showLoading();
        }

        default void finishLoading() {
            hideLoading();
        }

        /**
         * The bean is nullable here and is forwarded unchanged, so onEcgSaved must cope with null.
         */
        default void onSaveSuccess(@Nullable EcgInfoSaveBean bean) {
            onEcgSaved(bean);
        }

        default void onSaveFailed() {
            onProcessError();
        }

        /**
         * The bean is marked nullable here but is passed to uploadEcgData, whose parameter carries
         * no annotation, so the screen must handle a null upload result.
         */
        default void onUploadSuccess(@Nullable UpImgBean bean, Listener listener) {
            uploadEcgData(bean, listener);
        }
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Takes eighteen strings, the same count as EcgStartApi.saveEcgInfo.
         */
        void saveEcgInfo(String ecgHeartRate, String ecgType, String ecgName, String ecgIdentifyNum, String ecgUnit,
                         String ecgTpl, String lowRate, String heightRate, String ecgSports, String ecgSportType,
                         String sportRate, String restRate, String sportList, String arrRate, String arrImg,
                         String resultPDFUrl, String guid, String rhythm);

        /**
         * The Listener has the same type that the View receives back in onUploadSuccess and
         * uploadEcgData.
         */
        void uploadImage(File file, Listener ecgBean);
    }
}
