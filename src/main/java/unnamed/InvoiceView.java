package unnamed;

/** The choose-orders-to-invoice screen's view. */
public interface InvoiceView extends InvoiceListContract.InvoiceListView {
}
