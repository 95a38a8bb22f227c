package unnamed;

import com.yf.ymyk.bean.EcgIndexBean;
import com.yf.ymyk.bean.PatientBindListBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View and presenter pair for the ECG screen. The view callbacks accept null bodies.
 */
public interface EcgContract {

    interface EcgView extends BaseView {

        void showEcgIndex(@Nullable EcgIndexBean body);

        void showPatientBinds(@Nullable PatientBindListBean patientBinds);


    }

    interface EcgPresenter extends IPresenter<EcgView> {

        void refresh();

        void bindPatient(@NotNull String patientId);
    }
}
