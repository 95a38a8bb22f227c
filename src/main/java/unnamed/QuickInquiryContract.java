/*
 * Links the quick-inquiry screen and its presenter. The defaults route the presenter's
 * onQuickInquiry into showData and the screen's loadData into getQuickInquiry, so each side
 * implements only one name.
 */
package unnamed;

import com.yf.ymyk.bean.QuickInquiryBean;

public interface QuickInquiryContract {
    interface View extends BaseView {
        /** The screen's name for onQuickInquiry; a screen that takes onQuickInquiry itself leaves this. */
        default void showData(QuickInquiryBean quickInquiry) {
        }

        /** The presenter's name for showData. */
        default void onQuickInquiry(QuickInquiryBean data) {
            // If the screen overrides neither method, the data is dropped, because showData's
            // default body is empty.
            showData(data);
        }
    }

    interface Presenter extends IPresenter<View> {
        void getQuickInquiry();

        /** The screen's name for getQuickInquiry. */
        default void loadData() {
            getQuickInquiry();
        }
    }
}
