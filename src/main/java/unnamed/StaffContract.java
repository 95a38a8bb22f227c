/*
 * Contract pairing a view that shows a medical staff record, which may be null, with a presenter
 * that loads it for a non-null hospital id.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalStaffInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StaffContract {


    interface StaffView extends BaseView {
        void showStaffInfo(@Nullable MedicalStaffInfoBean staffInfoBean);
    }

    interface StaffPresenter extends IPresenter<StaffView> {
        void loadStaffInfo(@NotNull String hospitalId);
    }
}
