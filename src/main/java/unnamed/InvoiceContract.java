/*
 * The invoice-detail contract: loadInvoiceDetail answers in showInvoiceDetail.
 */
package unnamed;

import com.yf.ymyk.bean.InvoiceDetailBean;

public interface InvoiceContract {
    interface InvoiceDetailView extends BaseView {
        void showInvoiceDetail(InvoiceDetailBean detail);

        /**
         * A second name that forwards the bean unchanged, so a view implements only
         * showInvoiceDetail.
         */
        default void showDetail(InvoiceDetailBean detail) {
            showInvoiceDetail(detail);
        }
    }

    interface Presenter extends IPresenter<InvoiceDetailView> {
        void loadInvoiceDetail(String invoice_ID);
    }
}
