/*
 * Profile contract: the presenter fetches the personal info and the view shows it; refresh is an
 * alias of getPersonalInfo.
 */
package unnamed;

import com.yf.ymyk.bean.PersonalInfoBean;

/** The "Mine" tab: the signed-in user's profile header. */
public interface MineContract {
    interface View extends BaseView {
        void showPersonalInfo(PersonalInfoBean info);

        void dismissLoading();

        /**
         * Toasts go through showError, so both messages reach the user the same way.
         */
        default void showToast(String msg) {
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void getPersonalInfo();

        /** Reloads the profile. */
        default void refresh() {
            getPersonalInfo();
        }
    }
}
