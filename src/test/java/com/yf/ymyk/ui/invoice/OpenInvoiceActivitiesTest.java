/*
 * Drives the invoice screens under Robolectric against the in-process test backend. Each test
 * signs in its own phone number, creates orders through the shop fixture and marks some of them
 * paid. It then builds the choose screen, the info form or the invoice menu and clicks through
 * them. The choose screen hands the picked order ids and their total to the form in the "idList"
 * and "totalPrice" extras, and the form tests build the form directly with those same extras.
 * Results are checked in the backend store, read by reflection through the fixture's itemsOf,
 * field and order.
 */
package com.yf.ymyk.ui.invoice;

import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.goodsOrder;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.itemsOf;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.order;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenInvoiceActivitiesTest {

    /**
     * Creates a goods order with the user's token and then marks it paid directly on the backend,
     * so it becomes invoiceable without any payment screen. Returns the order id the fixture
     * produced.
     */
    private static int paidOrder(Store.User user, int goodsId, int colourId) {
        int id = goodsOrder(user.token, goodsId, colourId);
        ShopRoutes.markPaid(TestBackend.get(), id);
        return id;
    }

    /**
     * Builds the form exactly as the choose screen starts it: jumpType "2", the ids as a string
     * list and the total as a string. setup() takes the activity through create, start and resume,
     * so its views are ready for clicks.
     */
    private OpenInvoiceInfoActivity openInfo(ArrayList<String> ids, String total) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenInvoiceInfoActivity.class)
                .putExtra("jumpType", "2").putExtra("idList", ids).putExtra("totalPrice", total);
        return Robolectric.buildActivity(OpenInvoiceInfoActivity.class, intent).setup().get();
    }

    /**
     * Fills the three text fields that submit reads. Tests pass an empty or blank duty string to
     * exercise the tax-number check.
     */
    private static void fill(OpenInvoiceInfoActivity a, String company, String duty, String email) {
        ((EditText) a.findViewById(R.id.et_company_name)).setText(company);
        ((EditText) a.findViewById(R.id.et_company_number)).setText(duty);
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
    }

    @Test
    public void choosingPaidOrdersSumsThemAndNextCarriesThemToTheForm() {
        Store.User user = TestBackend.signIn("13610000901");
        int bp = paidOrder(user, 1, 101);
        int o2 = paidOrder(user, 2, 201);
        // This third order stays unpaid, so the count of 2 below shows that the list holds only
        // paid orders.
        goodsOrder(user.token, 2, 201);
        OpenInvoiceChooseActivity choose = Robolectric.buildActivity(OpenInvoiceChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenInvoiceChooseActivity.class).putExtra("jumpType", "2")).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_invoice_choose);
        // The list fills from a backend response, so the test polls until it arrives instead of
        // counting at once.
        TestBackend.waitFor(() -> itemCount(list) == 2);
        assertTrue(texts(row(list, 0)).contains("订单金额：299.00"));
        assertFalse(choose.findViewById(R.id.tv_next).isEnabled()); // nothing picked yet
        // Row 1 is ticked before row 0. The idList assertion below then shows that ids leave in
        // list order (299.00 order first), not in the order they were ticked.
        row(list, 1).findViewById(R.id.rb_agree).performClick();
        row(list, 0).findViewById(R.id.rb_agree).performClick();
        // The two paid orders cost 299.00 and 199.00, so the total is 498.00, shown with two
        // decimals.
        assertEquals("已选2项，合计：498.00元", ((TextView) choose.findViewById(R.id.tv_all)).getText().toString());
        assertTrue(choose.findViewById(R.id.tv_next).isEnabled());

        choose.findViewById(R.id.tv_next).performClick();
        Intent next = nextStarted();
        assertEquals(OpenInvoiceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of(String.valueOf(bp), String.valueOf(o2)), next.getExtras().getStringArrayList("idList"));
        assertEquals("498.00", next.getStringExtra("totalPrice"));
    }

    @Test
    public void noInvoiceableOrdersHidesTheBottomBar() {
        Store.User user = TestBackend.signIn("13610000902");
        // The only order is unpaid, so nothing is invoiceable and the bottom bar must end up GONE.
        goodsOrder(user.token, 2, 201);
        OpenInvoiceChooseActivity choose = Robolectric.buildActivity(OpenInvoiceChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenInvoiceChooseActivity.class).putExtra("jumpType", "2")).setup().get();
        TestBackend.waitFor(() -> choose.findViewById(R.id.rl_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void aCompanyInvoiceIsSubmittedForTheChosenOrders() {
        Store.User user = TestBackend.signIn("13610000903");
        int id = paidOrder(user, 1, 101);
        OpenInvoiceInfoActivity info = openInfo(new ArrayList<>(List.of(String.valueOf(id))), "299.00");
        // The form shows the totalPrice extra followed by a space and the unit.
        assertEquals("299.00 元", ((TextView) info.findViewById(R.id.tv_money)).getText().toString());
        fill(info, "杭州某某科技有限公司", "91330100MA0000000X", "bill@example.com");
        info.findViewById(R.id.tv_submit).performClick();
        // The form finishes itself once the backend accepts the invoice, so isFinishing marks the
        // end of the request.
        TestBackend.waitFor(info::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the first invoice stored for this user. The company title is the default choice
        // and is stored as titleType 1. The order's invoiceId equal to the invoice id shows that
        // the chosen order was linked to it.
        Object invoice = itemsOf("invoices", user.id).get(0);
        assertEquals(1, field(invoice, "titleType"));
        assertEquals("91330100MA0000000X", field(invoice, "companyDuty"));
        assertEquals(field(invoice, "id"), field(order(id), "invoiceId"));
    }

    @Test
    public void aPersonalInvoiceNeedsNoTaxNumber() {
        Store.User user = TestBackend.signIn("13610000904");
        int id = paidOrder(user, 2, 201);
        OpenInvoiceInfoActivity info = openInfo(new ArrayList<>(List.of(String.valueOf(id))), "199.00");
        // rb_2 switches the form to a personal title, stored as titleType 2. The submit then
        // succeeds with an empty duty field.
        info.findViewById(R.id.rb_2).performClick();
        fill(info, "王小明", "", "wang@example.com");
        info.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(info::isFinishing);
        assertEquals(2, field(itemsOf("invoices", user.id).get(0), "titleType"));
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() {
        Store.User user = TestBackend.signIn("13610000905");
        int id = paidOrder(user, 2, 201);
        OpenInvoiceInfoActivity info = openInfo(new ArrayList<>(List.of(String.valueOf(id))), "199.00");
        // A duty of one space is rejected like an empty one. The toast is asserted right after the
        // click without waiting, because the check runs before any request is sent.
        fill(info, "杭州某某科技有限公司", " ", "bill@example.com");
        info.findViewById(R.id.tv_submit).performClick();
        assertEquals("公司税号不能为空", ShadowToast.getTextOfLatestToast());
        // An address without an at-sign fails the email check, again with no request sent.
        fill(info, "杭州某某科技有限公司", "91330100MA0000000X", "bill.example.com");
        info.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // No stored invoice confirms that both failed checks stopped the submit.
        assertTrue(itemsOf("invoices", user.id).isEmpty());
    }

    @Test
    public void theInvoiceMenuOpensEachKindOfInvoiceAndTheHistory() {
        TestBackend.signIn("13610000906");
        OpenInvoiceActivity menu = Robolectric.buildActivity(OpenInvoiceActivity.class).setup().get();
        menu.findViewById(R.id.tv_shop_invoice).performClick();
        // Each menu entry opens the same choose screen with a different jumpType: shop "2",
        // inquiry "3", combo "1". nextStarted pops one intent at a time, so each assertion sees
        // only the intent from its own click.
        Intent shop = nextStarted();
        assertEquals(OpenInvoiceChooseActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("jumpType"));
        menu.findViewById(R.id.tv_inquiry_invoice).performClick();
        assertEquals("3", nextStarted().getStringExtra("jumpType"));
        menu.findViewById(R.id.tv_combo_invoice).performClick();
        assertEquals("1", nextStarted().getStringExtra("jumpType"));
        menu.findViewById(R.id.tv_invoice_history).performClick();
        assertEquals(InvoiceHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
