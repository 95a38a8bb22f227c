/*
 * The first-login profile contract: uploadImage answers in onImageUploaded, and submitInfo answers
 * in onInfoSubmitted.
 */
package unnamed;

import com.yf.ymyk.bean.InfoInitialBean;
import com.yf.ymyk.bean.UpImgBean;

import java.io.File;

public interface InfoInitialContract {
    interface InfoInitialView extends BaseView {
        void onInfoSubmitted(InfoInitialBean infoInitialBean);

        void onImageUploaded(UpImgBean upImgBean);
    }

    interface InfoInitialPresenterInterface extends IPresenter<InfoInitialView> {
        void uploadImage(File file);

        /**
         * sex is an int code; birthday, height and weight are strings.
         */
        void submitInfo(String name, int sex, String birthday, String wx, String height, String weight);
    }
}
