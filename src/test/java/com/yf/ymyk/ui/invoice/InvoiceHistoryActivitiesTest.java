/*
 * Tests the invoice history, invoice detail, reopen form and invoice order screens against the
 * shop routes of the test backend. invoiceOf() creates the data every test needs through the real
 * API: it places a goods order, marks it paid on the server, submits a company invoice for it, and
 * returns the new invoice id. Each test then builds one screen, waits for its asynchronous load,
 * and checks rows, labels, the next started intent or the server's stored invoices. Changes to the
 * store's maps are made under the store's lock.
 */
package com.yf.ymyk.ui.invoice;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.goodsOrder;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.itemsOf;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.shopMap;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.InvoiceDetailBean;
import com.yf.ymyk.bean.InvoiceHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceHistoryActivitiesTest {

    /** A company invoice over one paid goods order; answers the invoice's id. */
    private static int invoiceOf(Store.User user) {
        // The order is marked paid on the server before the submit, and its id goes into the
        // invoice's order_ids list.
        int order = goodsOrder(user.token, 1, 101);
        ShopRoutes.markPaid(TestBackend.get(), order);
        // The submit answer's data field holds the invoice id as a string, hence the parse; a
        // non-numeric answer would throw NumberFormatException.
        return Integer.parseInt(call("POST", "invoice/submit", user.token, "{\"invoice_type\":\"2\",\"title_type\":1,"
                + "\"company_name\":\"杭州某某科技有限公司\",\"company_duty\":\"91330100MA0000000X\",\"receive_email\":\"bill@example.com\","
                + "\"order_ids\":[\"" + order + "\"]}").get("data").getAsString());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheInvoicesAndOpensTheirDetail() {
        Store.User user = TestBackend.signIn("13610001701");
        int id = invoiceOf(user);
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_invoice_history);
        // Polls until the adapter shows the one invoice before tapping its row.
        TestBackend.waitFor(() -> itemCount(list) == 1);
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole list bean as a serializable extra, and its id must
        // be the submitted one.
        assertEquals(id, ((InvoiceHistoryBean.ListBean) detail.getSerializableExtra("listBean")).getInvoice_ID());
    }

    @Test
    public void anEmptyHistorySaysSo() {
        TestBackend.signIn("13610001702");
        Robolectric.buildActivity(InvoiceHistoryActivity.class).setup();
        // With no invoices, the list request comes back empty and the screen shows the
        // empty-history toast.
        TestBackend.waitFor(() -> "暂无开票历史".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshThatFindsNoInvoicesLeavesNoRows() {
        Store.User user = TestBackend.signIn("13610001705");
        int id = invoiceOf(user);
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_invoice_history);
        TestBackend.waitFor(() -> itemCount(list) == 1);
        row(list, 0);
        // The invoice is deleted straight from the server's map, under the store's lock, so the
        // refresh finds none.
        synchronized (TestBackend.get().store) {
            shopMap("invoices").remove(id);
        }
        SwipeRefreshLayout pull = history.findViewById(R.id.mSwipeRefreshLayout);
        // SwipeRefreshLayout calls its listener only on a user pull, so the test turns the spinner
        // on and calls the listener, read from the private mListener field, itself.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(pull, "mListener")).onRefresh();
        TestBackend.waitFor(() -> "暂无开票历史".equals(ShadowToast.getTextOfLatestToast()));
        // The row from the earlier load must be gone, not left in place.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void theDetailShowsTheInvoiceAndItsOrdersAndReopeningEditsTheSameInvoice() {
        Store.User user = TestBackend.signIn("13610001703");
        int id = invoiceOf(user);
        // The bean carries only the id; everything else the detail shows comes from the server.
        InvoiceHistoryBean.ListBean bean = new InvoiceHistoryBean.ListBean();
        bean.setInvoice_ID(id);
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class).putExtra("listBean", bean)).setup().get();
        TestBackend.waitFor(() -> "杭州某某科技有限公司".equals(text(detail, R.id.tv_company_name)));
        // The amount and the count come from the single order the invoice covers.
        assertEquals("299.00元", text(detail, R.id.tv_money));
        assertEquals("1张发票，含1个订单", text(detail, R.id.tv_count));

        detail.findViewById(R.id.ll_look_invoice_order).performClick();
        Intent orders = nextStarted();
        assertEquals(InvoiceOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The order screen receives the id as a string extra, not an int.
        assertEquals(String.valueOf(id), orders.getStringExtra("invoiceID"));

        detail.findViewById(R.id.tv_again_open_invoice).performClick();
        Intent again = nextStarted();
        assertEquals(OpenInvoiceInfoActivity.class.getName(), again.getComponent().getClassName());
        // Reopening starts the form already filled from the invoice, so the email field shows the
        // submitted address.
        OpenInvoiceInfoActivity form = Robolectric.buildActivity(OpenInvoiceInfoActivity.class, again).setup().get();
        assertEquals("bill@example.com", text(form, R.id.et_email));
        ((TextView) form.findViewById(R.id.et_email)).setText("new@example.com");
        form.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(form::isFinishing);
        // There is still one invoice after the submit, now with the new email, so the form updated
        // the same invoice instead of adding another.
        assertEquals(1, itemsOf("invoices", user.id).size());
        assertEquals("new@example.com", field(itemsOf("invoices", user.id).get(0), "email"));
    }

    @Test
    public void theInvoicesOrdersAreListed() {
        Store.User user = TestBackend.signIn("13610001704");
        int id = invoiceOf(user);
        InvoiceOrderActivity orders = Robolectric.buildActivity(InvoiceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceOrderActivity.class).putExtra("invoiceID", String.valueOf(id))).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_invoice_order);
        TestBackend.waitFor(() -> itemCount(list) == 1);
        // The row's texts must include the name of the ordered goods.
        assertTrue(texts(row(list, 0)).contains("智能血压计 BP5S"));
    }
}
