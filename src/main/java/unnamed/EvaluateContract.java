/*
 * Contract for rating an order. The presenter either submits the question and service ratings with
 * a remark, or loads the existing evaluation. The view receives the server's text or the loaded
 * evaluation.
 */
package unnamed;

import com.yf.ymyk.bean.HaveEvaluateBean;

public interface EvaluateContract {
    interface View extends BaseView {
        void onSubmitSuccess(String msg);

        void showEvaluate(HaveEvaluateBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void submitEvaluate(String order_id, String appraise_question, String appraise_service, String remark);

        void loadEvaluate(String order_id);
    }
}
