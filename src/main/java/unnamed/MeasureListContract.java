/*
 * Measurement list contract: the presenter loads a user's list and the view receives it;
 * getMeasureList is an alias of loadMeasureList.
 */
package unnamed;

import com.yf.ymyk.bean.SPOMeasureListBean;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface MeasureListContract {
    interface View extends BaseView {
        /**
         * Implementations must handle a null list as well as an empty one.
         */
        void showMeasureList(@Nullable List<SPOMeasureListBean> list);
    }

    /** The record list screen's view. */
    interface SwipeBackCallback extends View {
    }

    interface Presenter extends IPresenter<View> {
        void loadMeasureList(String user_id);

        default void getMeasureList(String user_id) {
            loadMeasureList(user_id);
        }
    }
}
