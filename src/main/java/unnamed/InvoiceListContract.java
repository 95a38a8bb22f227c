/*
 * The invoice-list contract: loadInvoiceList takes the order class as type and answers in
 * showInvoiceList.
 */
package unnamed;

import com.yf.ymyk.bean.InvoiceListBean;

public interface InvoiceListContract {
    interface InvoiceListView extends BaseView {
        void showInvoiceList(InvoiceListBean bean);
    }

    interface Presenter extends IPresenter<InvoiceListView> {
        void loadInvoiceList(String type);
    }
}
