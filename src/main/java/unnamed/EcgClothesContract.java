/*
 * An empty view and presenter pair for the ECG-clothes page.
 */
package unnamed;

public interface EcgClothesContract {
    interface View extends BaseView {
    }

    interface Presenter extends IPresenter<View> {
    }
}
