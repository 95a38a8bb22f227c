/*
 * The invoice-order contract: loadInvoiceOrders answers in showInvoiceOrders, and showOrders is a
 * second name that forwards to it.
 */
package unnamed;

import com.yf.ymyk.bean.InvoiceOrderBean;

public interface InvoiceOrderContract {
    interface InvoiceOrderView extends BaseView {
        void showInvoiceOrders(InvoiceOrderBean bean);

        default void showOrders(InvoiceOrderBean bean) {
            showInvoiceOrders(bean);
        }
    }

    interface Presenter extends IPresenter<InvoiceOrderView> {
        void loadInvoiceOrders(String invoice_ID);
    }
}
