/*
 * The splash presenter loads a festival image by name. The view then either handles the image bean
 * or receives the error message.
 */
package unnamed;

import com.yf.ymyk.bean.FestivalImageBean;

public interface SplashContract {
    interface View extends BaseView {
        void handleFestivalImage(FestivalImageBean festivalImage);

        void onLoadError(String message);
    }

    interface Presenter extends IPresenter<View> {
        void loadFestivalImage(String name);
    }
}
