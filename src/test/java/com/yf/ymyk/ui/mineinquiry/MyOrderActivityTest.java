/*
 * Checks MyOrderActivity, whose type extra chooses the order family and whose position extra
 * chooses the first tab, against orders made through the backend. ShopFixture helpers place goods
 * orders and make raw API calls, and vipOrder and the nursing test add other kinds. listOfTab
 * reaches each tab's list through the private fragments field. Tests wait on item counts because
 * every tab loads asynchronously. Orders are moved between status tabs with ShopRoutes.markPaid
 * before the screen opens.
 */
package com.yf.ymyk.ui.mineinquiry;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.goodsOrder;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.invoice.OpenInvoiceActivity;
import com.yf.ymyk.ui.mineinquiry.detail.ShopOrderDetailActivity;
import com.yf.ymyk.ui.mineinquiry.detail.VIPOrderDetailActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * type 2 gives the shop orders used by most tests, and type 1 the list that holds the nursing
     * booking and the unpaid empty state.
     */
    private MyOrderActivity open(int type, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type).putExtra("position", position);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView listOfTab(MyOrderActivity a, int tab) {
        Fragment f = ((List<Fragment>) field(a, "fragments")).get(tab);
        return f.getView().findViewById(R.id.mRecycleView);
    }

    /**
     * Creates a VIP order through the API and returns the order_ID from the answer's data object.
     */
    private static int vipOrder(String token) {
        return call("POST", "pay/create/order/vip", token, "{\"vip_ID\":\"1\"}").get("data").getAsJsonObject().get("order_ID").getAsInt();
    }

    @Test
    public void shopOrdersListTheUsersPurchasesAndOpenTheirDetail() {
        Store.User user = TestBackend.signIn("13610000501");
        int goods = goodsOrder(user.token, 1, 101);
        int vip = vipOrder(user.token);
        MyOrderActivity orders = open(2, 0);
        RecyclerView list = listOfTab(orders, 0);
        TestBackend.waitFor(() -> itemCount(list) == 2);
        // Both orders share tab 0: row 0 is the VIP order and row 1 the goods order, still unpaid.
        assertTrue(texts(row(list, 0)).contains("睡眠会员"));
        assertTrue(texts(row(list, 1)).containsAll(List.of("智能血压计 BP5S", "待付款")));

        row(list, 1).performClick();
        Intent detail = nextStarted();
        // Each row opens the detail screen for its kind: goods go to ShopOrderDetailActivity and
        // VIP to VIPOrderDetailActivity, both with the order id as a string.
        assertEquals(ShopOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(goods), detail.getStringExtra("order_ID"));
        row(list, 0).performClick();
        detail = nextStarted();
        assertEquals(VIPOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(vip), detail.getStringExtra("order_ID"));
    }

    @Test
    public void theShopTabsSortOrdersByStatus() {
        Store.User user = TestBackend.signIn("13610000502");
        // One goods order stays unpaid and the other is marked paid. The unpaid tab (1) and the
        // to-receive tab (3) should each then hold one.
        goodsOrder(user.token, 2, 201);
        int shipped = goodsOrder(user.token, 1, 101);
        ShopRoutes.markPaid(TestBackend.get(), shipped);
        MyOrderActivity orders = open(2, 1);
        TestBackend.waitFor(() -> itemCount(listOfTab(orders, 1)) == 1);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Tab 3's view is made only when it is shown, so the pager moves there before listOfTab
        // reads it.
        pager.setCurrentItem(3, false);
        RecyclerView toReceive = listOfTab(orders, 3);
        TestBackend.waitFor(() -> itemCount(toReceive) == 1);
        assertTrue(texts(row(toReceive, 0)).contains("智能血压计 BP5S"));
        // Back to a tab whose view was let go: the view is made again and binds its list anew.
        pager.setCurrentItem(1, false);
        // The list is looked up again because the recreated view has a new RecyclerView. Keeping
        // the old reference would poll a dead list.
        RecyclerView unpaid = listOfTab(orders, 1);
        TestBackend.waitFor(() -> itemCount(unpaid) == 1);
        assertTrue(texts(row(unpaid, 0)).contains("指夹式血氧仪 O2"));
    }

    @Test
    public void aNursingBookingIsListedAsAHomeVisit() {
        Store.User user = TestBackend.signIn("13611000501");
        // A patient is registered first. The first patient's id from the list answer is then used
        // to book nursing service 101.
        call("POST", "Nursing/submit/patient/detail", user.token, "{\"patient_name\":\"王小明\",\"patient_idcard\":\"110101199005010011\","
                + "\"patient_phone\":\"13611000501\",\"patient_title\":\"本人\"}");
        int patient = call("GET", "Nursing/appointment/patient/list", user.token, null).get("data").getAsJsonObject().get("list")
                .getAsJsonArray().get(0).getAsJsonObject().get("appointment_patient_id").getAsInt();
        call("POST", "pay/create/order/nursing", user.token, "{\"nursing_id\":101,\"appointment_patient_id\":" + patient
                + ",\"sickness_id\":1,\"appointment_time\":\"2030-01-02 09:30:00\",\"need_material_pack\":\"0\",\"address\":\"文三路1号\"}");
        // The booking appears in tab 0 of type 1 as a blood draw (静脉采血) marked as a home visit
        // (预约上门).
        RecyclerView all = listOfTab(open(1, 0), 0);
        TestBackend.waitFor(() -> itemCount(all) == 1);
        assertTrue(texts(row(all, 0)).containsAll(List.of("静脉采血", "预约上门")));
    }

    @Test
    public void anEmptyTabSaysSo() {
        TestBackend.signIn("13610000503");
        MyOrderActivity orders = open(1, 1);
        RecyclerView unpaid = listOfTab(orders, 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) unpaid.getAdapter();
        // The empty view is set only after the empty answer arrives, so its presence is polled
        // before its hint and hidden start button are checked.
        TestBackend.waitFor(() -> adapter.getEmptyView() != null);
        assertEquals("暂无待支付订单", ((TextView) adapter.getEmptyView().findViewById(R.id.hintText)).getText().toString());
        assertEquals(View.GONE, adapter.getEmptyView().findViewById(R.id.start).getVisibility());
    }

    @Test
    public void openInvoiceOpensTheInvoiceScreen() {
        TestBackend.signIn("13610000504");
        MyOrderActivity orders = open(2, 0);
        // The invoice action is on the screen itself, so no orders are needed.
        orders.findViewById(R.id.tv_open_invoice).performClick();
        assertEquals(OpenInvoiceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchingFiltersTheShownTab() {
        Store.User user = TestBackend.signIn("13610000505");
        int bp = goodsOrder(user.token, 1, 101);
        int o2 = goodsOrder(user.token, 2, 201);
        // Both orders are marked paid so that the to-receive tab (3) starts with two rows before
        // the search.
        ShopRoutes.markPaid(TestBackend.get(), bp);
        ShopRoutes.markPaid(TestBackend.get(), o2);
        MyOrderActivity orders = open(2, 3);
        RecyclerView toReceive = listOfTab(orders, 3);
        TestBackend.waitFor(() -> itemCount(toReceive) == 2);
        orders.getSearchView().setText("血氧");
        // Advancing the main looper's clock by 1100 ms lets any delayed work posted by the text
        // change run, after which the tab is polled for the single matching order.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        TestBackend.waitFor(() -> itemCount(toReceive) == 1);
        assertTrue(texts(row(toReceive, 0)).contains("指夹式血氧仪 O2"));
    }
}
