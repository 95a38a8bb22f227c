/*
 * Checks PayControlActivity's pay button against the backend. open passes the kind of caller
 * (IS_FROM) and the order id; a test may choose the aliLayout method before tapping pay. The
 * outcome is read from the order's server-side fields and from the latest toast. In every test
 * here payment fails or is refused, and the button is enabled again afterwards.
 */
package com.yf.ymyk.ui.pay;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.goodsOrder;
import static com.yf.ymyk.ui.ShopFixture.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayControlActivityTest {

    private PayControlActivity open(String from, int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayControlActivity.class)
                .putExtra(PayControlActivity.IS_FROM, from).putExtra("orderID", orderId);
        return Robolectric.buildActivity(PayControlActivity.class, intent).setup().get();
    }

    @Test
    public void payingAShopOrderByAlipayAsksForItsPaymentAndLeavesItUnpaid() {
        Store.User user = TestBackend.signIn("13610001301");
        int id = goodsOrder(user.token, 1, 101);
        PayControlActivity pay = open(PayControlActivity.SHOP_DETAILS, id);
        pay.findViewById(R.id.aliLayout).performClick();
        pay.findViewById(R.id.payButton).performClick();
        // payType becomes 2 once the server has been asked for the aliLayout payment. Waiting on
        // that first puts the toast check after the request.
        TestBackend.waitFor(() -> (int) field(order(id), "payType") == 2);
        // The failure toast is waited for because the answer arrives asynchronously.
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())); // Alipay's answer: not paid
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(pay.findViewById(R.id.payButton).isEnabled());
        // The status stays 0: the failed payment did not mark the order paid.
        assertEquals(0, field(order(id), "status"));
    }

    @Test
    public void aVipPlanIsPaidAsAVipOrder() {
        Store.User user = TestBackend.signIn("13610001302");
        // The VIP order is created directly through its route. The id paid for is order_ID inside
        // the reply's data object.
        int id = call("POST", "pay/create/order/vip", user.token, "{\"vip_ID\":\"1\"}").get("data").getAsJsonObject().get("order_ID").getAsInt();
        PayControlActivity pay = open(PayControlActivity.VIP_BUY_ACTIVITY, id);
        pay.findViewById(R.id.aliLayout).performClick();
        pay.findViewById(R.id.payButton).performClick();
        TestBackend.waitFor(() -> (int) field(order(id), "payType") == 2);
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderAlreadyPaidShowsTheServersRefusalAndTheButtonComesBack() {
        Store.User user = TestBackend.signIn("13610001303");
        int id = goodsOrder(user.token, 2, 201);
        // markPaid changes the order on the server before the screen opens, so the pay request
        // meets the server's refusal.
        ShopRoutes.markPaid(TestBackend.get(), id);
        PayControlActivity pay = open(PayControlActivity.SHOP_DETAILS, id);
        pay.findViewById(R.id.payButton).performClick();
        // The toast carries the server's own message, not a fixed client text.
        TestBackend.waitFor(() -> "订单当前状态不可支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.payButton).isEnabled());
    }
}
