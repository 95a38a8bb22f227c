/*
 * Lets the invoice-history screen implement showInvoiceHistory instead of HistoryContract's
 * showHistory.
 */
package unnamed;

import com.yf.ymyk.bean.InvoiceHistoryBean;

/** The invoice-history screen's view of HistoryContract. */
public interface InvoiceHistoryContract {
    interface InvoiceHistoryView extends HistoryContract.HistoryView {
        void showInvoiceHistory(InvoiceHistoryBean bean);

        /**
         * Forwards the bean unchanged.
         */
        @Override
        default void showHistory(InvoiceHistoryBean bean) {
            showInvoiceHistory(bean);
        }
    }
}
