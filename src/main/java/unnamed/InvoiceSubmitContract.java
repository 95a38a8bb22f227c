/*
 * The invoice-submit contract: submitInvoice answers in showSubmitSuccess, which InvoiceDetailView
 * forwards to onSuccess, so that screen writes only onSuccess.
 */
package unnamed;

import java.util.List;

public interface InvoiceSubmitContract {
    interface InvoiceSubmitView extends BaseView {
        void showSubmitSuccess(String msg);
    }

    /** The invoice form screen's view. */
    interface InvoiceDetailView extends InvoiceSubmitView {
        void onSuccess(String msg);

        @Override
        default void showSubmitSuccess(String msg) {
            onSuccess(msg);
        }
    }

    interface Presenter extends IPresenter<InvoiceSubmitView> {
        /**
         * amount is a whole int and order_ids a list of strings; the parameters mirror those of
         * InvoiceSubmitService.submit.
         */
        void submitInvoice(String invoice_type, int titleType, String company_name, String company_duty,
                           String remark, String receive_email, List<String> order_ids, int amount,
                           String invoice_ID);
    }
}
