/*
 * ECG upload contract: the presenter sends a name, a code and a sample array, with uploadEcgData
 * as an alias of sendECGData; the view's result callback does nothing by default.
 */
package unnamed;

public interface MeasureECGContract {
    interface View extends BaseView {
        default void onEcgUploaded(String result) {
        }
    }

    interface Presenter extends IPresenter<View> {
        void sendECGData(String name, String code, int[] array);

        default void uploadEcgData(String name, String code, int[] array) {
            sendECGData(name, code, array);
        }
    }
}
