/*
 * Pairs the invoice-history view, which gets the whole InvoiceHistoryBean, with a presenter whose
 * loadInvoiceHistory fills it.
 */
package unnamed;

import com.yf.ymyk.bean.InvoiceHistoryBean;

public interface HistoryContract {
    interface HistoryView extends BaseView {
        void showHistory(InvoiceHistoryBean bean);
    }

    interface Presenter extends IPresenter<HistoryView> {
        void loadInvoiceHistory();
    }
}
