/*
 * Checks the goods order detail in each order state: unpaid, paid and shipped, completed, and
 * pickup. Orders come from ShopFixture.goodsOrder or the raw pay/create/order/goods route. They
 * are advanced with markPaid or order/update/status/goods before the detail is opened, so the
 * screen first sees the order in its final state. open waits until the scroll view turns visible,
 * which the tests use as the sign that the order is bound to the view. Logistics is also checked
 * on its own screen, both for a shipped order and for an unshipped one.
 */
package com.yf.ymyk.ui.mineinquiry.detail;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.goodsOrder;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.order;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.pay.PayControlActivity;
import com.yf.ymyk.ui.salesreturn.ShopSalesReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailActivityTest {

    private ShopOrderDetailActivity open(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("order_ID", String.valueOf(orderId));
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().get();
        // The scroll view stays hidden until the order is shown, so waiting on it keeps the
        // assertions off an empty layout.
        TestBackend.waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(ShopOrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the raw visibility constant, which the tests compare with View.VISIBLE or View.GONE.
     */
    private static int shown(ShopOrderDetailActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void anUnpaidOrderShowsItsGoodsReceiverAndTheCancelAndPayButtons() {
        Store.User user = TestBackend.signIn("13610000301");
        // The two numbers follow the same goods and colour pair as the raw request further down
        // (for example 2 and 201). This pair gives the 299.00 item checked below.
        int id = goodsOrder(user.token, 1, 102);
        ShopOrderDetailActivity detail = open(id);
        assertEquals("¥ 299.00", text(detail, R.id.orderAmount));
        // The expected number is read from the server's record, so the test does not depend on how
        // order numbers are made.
        assertEquals(field(order(id), "no"), text(detail, R.id.orderNo));
        assertEquals("浙江省杭州市西湖区文三路1号", text(detail, R.id.tv_address));
        assertEquals("收货信息", text(detail, R.id.tv_choose_address_name));
        // An unpaid order has no pay time, so the text is empty.
        assertEquals("", text(detail, R.id.orderPayTime));
        RecyclerView goods = detail.findViewById(R.id.rv_goods);
        assertEquals(1, itemCount(goods));
        // The product name is searched among all texts in row 0, so rearranging the row layout
        // does not break the check.
        assertTrue(texts(row(goods, 0)).contains("智能血压计 BP5S"));
        assertEquals(View.VISIBLE, shown(detail, R.id.tv_cancel_order));
        assertEquals(View.VISIBLE, shown(detail, R.id.tv_to_pay));
        assertEquals(View.GONE, shown(detail, R.id.tv_look_logistics));
    }

    @Test
    public void cancelCancelsTheOrderOnTheServer() {
        Store.User user = TestBackend.signIn("13610000302");
        int id = goodsOrder(user.token, 2, 201);
        ShopOrderDetailActivity detail = open(id);
        detail.findViewById(R.id.tv_cancel_order).performClick();
        // Cancelling must bring about two things: status 3 on the server record and the screen
        // closing.
        TestBackend.waitFor(() -> (int) field(order(id), "status") == 3);
        TestBackend.waitFor(detail::isFinishing);
    }

    @Test
    public void payOpensThePaymentScreenForTheOrder() {
        Store.User user = TestBackend.signIn("13610000303");
        int id = goodsOrder(user.token, 2, 201);
        ShopOrderDetailActivity detail = open(id);
        detail.findViewById(R.id.tv_to_pay).performClick();
        Intent pay = nextStarted();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // Goods payment gets the id as an int under orderID and the origin tag shop_details. The
        // consult detail uses order_ID instead.
        assertEquals(id, pay.getIntExtra("orderID", 0));
        assertEquals("shop_details", pay.getStringExtra("is_from"));
    }

    @Test
    public void aShippedOrderOffersItsLogistics() {
        Store.User user = TestBackend.signIn("13610000304");
        int id = goodsOrder(user.token, 1, 101);
        // A paid goods order with delivery counts as shipped. The pay button goes, and the pay
        // time row and the logistics button appear.
        ShopRoutes.markPaid(TestBackend.get(), id);
        ShopOrderDetailActivity detail = open(id);
        assertEquals(View.GONE, shown(detail, R.id.tv_to_pay));
        assertEquals(View.VISIBLE, shown(detail, R.id.orderPayTimeLayout));
        detail.findViewById(R.id.tv_look_logistics).performClick();
        Intent next = nextStarted();
        assertEquals(SeeLogisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("order_ID"));
    }

    @Test
    public void aCompletedOrderOffersAfterSales() {
        Store.User user = TestBackend.signIn("13610000305");
        int id = goodsOrder(user.token, 1, 101);
        ShopRoutes.markPaid(TestBackend.get(), id);
        // Type 1 on order/update/status/goods marks the paid order completed, which is when
        // after-sales is offered.
        call("POST", "order/update/status/goods", user.token, "{\"order_ID\":\"" + id + "\",\"type\":\"1\"}");
        ShopOrderDetailActivity detail = open(id);
        detail.findViewById(R.id.tv_sales_return).performClick();
        Intent next = nextStarted();
        assertEquals(ShopSalesReturnActivity.class.getName(), next.getComponent().getClassName());
        // Opening after-sales also finishes the detail, so this holds right after the click.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPickupOrderShowsThePickupPointAndItsCode() {
        Store.User user = TestBackend.signIn("13610000306");
        // delivery_type 2 makes a pickup order. The address then names the pickup point, and a
        // code button takes the place of logistics.
        int id = call("POST", "pay/create/order/goods", user.token, "{\"goods_id\":2,\"goods_color_id\":201,\"quantity\":1,\"delivery_type\":\"2\"}")
                .get("data").getAsJsonObject().get("order_ID").getAsInt();
        ShopRoutes.markPaid(TestBackend.get(), id);
        ShopOrderDetailActivity detail = open(id);
        assertEquals("市第一人民医院门诊楼一层", text(detail, R.id.tv_address));
        assertEquals(View.GONE, shown(detail, R.id.tv_look_logistics));
        assertEquals(View.VISIBLE, shown(detail, R.id.tv_try_code));
    }

    @Test
    public void logisticsListsTheShipmentAndAnUnshippedOrderSaysSo() {
        Store.User user = TestBackend.signIn("13610000307");
        int shipped = goodsOrder(user.token, 1, 101);
        ShopRoutes.markPaid(TestBackend.get(), shipped);
        // The logistics screen is built directly, with the same order_ID String extra the detail
        // passes to it.
        SeeLogisticsActivity logistics = Robolectric.buildActivity(SeeLogisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeLogisticsActivity.class).putExtra("order_ID", String.valueOf(shipped))).setup().get();
        RecyclerView list = logistics.findViewById(R.id.timeLineRecyclerView);
        // A paid order yields exactly one timeline row, which must carry the shipped note.
        TestBackend.waitFor(() -> itemCount(list) == 1);
        assertTrue(String.join("|", texts(row(list, 0))).contains("商家已发货"));

        // A second order is left unpaid, so the logistics screen can only toast that it has not
        // been shipped.
        int unpaid = goodsOrder(user.token, 1, 101);
        Robolectric.buildActivity(SeeLogisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeLogisticsActivity.class).putExtra("order_ID", String.valueOf(unpaid))).setup();
        TestBackend.waitFor(() -> "订单还未发货".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
