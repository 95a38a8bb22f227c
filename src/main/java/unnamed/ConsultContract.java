/*
 * Pairs a consult presenter, which is started and then asked to load data, with a view that
 * receives a department list and a department's expert list, either of which may arrive as null.
 */
package unnamed;

import com.yf.ymyk.bean.ExpertListBean;
import com.yf.ymyk.bean.MedicalDeptBean;

import org.jetbrains.annotations.Nullable;

public interface ConsultContract {
    interface ConsultPresenter extends IPresenter<ConsultView> {

        /**
         * 开始
         */
        void start();

        /**
         * 获取数据
         */
        void loadData();
    }

    interface ConsultView extends BaseView {

        /**
         * 显示科室医生列表
         */
        void showExperts(@Nullable ExpertListBean expBean);

        /**
         * 展示科室列表
         */
        void showDepartments(@Nullable MedicalDeptBean result);
    }

}
