/*
 * Contract for returning an order by courier. The presenter submits the express id, company and
 * number for an order, and loads the list of courier companies. The view receives the submit text
 * or the company list.
 */
package unnamed;

import com.yf.ymyk.bean.ExpressCompanyBean;

public interface ExpressContract {
    interface View extends BaseView {
        void onSubmitSuccess(String info);

        void onCompanyListLoaded(ExpressCompanyBean result);
    }

    interface Presenter extends IPresenter<View> {
        void submitExpress(String order_id, String express_id, String company, String express_no);

        void loadExpressCompanies();
    }
}
