/*
 * Tests the membership plan order detail. vipOrder buys plan 2 through pay/create/order/vip, and
 * open waits until the order number on screen equals the one in the server's record. While unpaid,
 * the plan shows its price and doctor, the use button is hidden, and pay leads to
 * PayControlActivity tagged as a plan purchase. Once paid, pay is hidden, the pay time row shows,
 * and use opens the user's plans.
 */
package com.yf.ymyk.ui.mineinquiry.detail;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.order;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.mycombo.MyComboActivity;
import com.yf.ymyk.ui.pay.PayControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VIPOrderDetailActivityTest {

    /**
     * Returns the new order's id from data.order_ID. Plan 2 is the one whose 399.00 price and
     * doctor the first test checks.
     */
    private static int vipOrder(String token) {
        return call("POST", "pay/create/order/vip", token, "{\"vip_ID\":\"2\"}").get("data").getAsJsonObject().get("order_ID").getAsInt();
    }

    private VIPOrderDetailActivity open(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPOrderDetailActivity.class).putExtra("order_ID", String.valueOf(orderId));
        VIPOrderDetailActivity detail = Robolectric.buildActivity(VIPOrderDetailActivity.class, intent).setup().get();
        // Comparing with the server's number confirms that the detail has loaded this very order.
        TestBackend.waitFor(() -> field(order(orderId), "no").equals(((TextView) detail.findViewById(R.id.orderNo)).getText().toString()));
        return detail;
    }

    @Test
    public void anUnpaidPlanShowsItsDoctorAndPriceAndPayOpensPaymentForIt() {
        Store.User user = TestBackend.signIn("13610000601");
        int id = vipOrder(user.token);
        VIPOrderDetailActivity detail = open(id);
        assertEquals("¥ 399.00", ((TextView) detail.findViewById(R.id.orderAmount)).getText().toString());
        assertEquals("张明", ((TextView) detail.findViewById(R.id.tv_doctor_name)).getText().toString());
        // Use stays hidden until the plan is paid.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_to_use).getVisibility());
        detail.findViewById(R.id.tv_pay).performClick();
        Intent pay = nextStarted();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // Read through getExtras().getInt, so the id must be put as an int. An extra of another
        // type would read as 0 and fail the check.
        assertEquals(id, pay.getExtras().getInt("orderID"));
        // is_from is the constant PayControlActivity.VIP_BUY_ACTIVITY, where the goods detail
        // passes shop_details.
        assertEquals(PayControlActivity.VIP_BUY_ACTIVITY, pay.getStringExtra("is_from"));
    }

    @Test
    public void aPaidPlanOffersItsServices() {
        Store.User user = TestBackend.signIn("13610000602");
        int id = vipOrder(user.token);
        // markPaid alone is enough for the detail to treat the plan as bought.
        ShopRoutes.markPaid(TestBackend.get(), id);
        VIPOrderDetailActivity detail = open(id);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderPayTimeLayout).getVisibility());
        detail.findViewById(R.id.tv_to_use).performClick();
        // Only the target screen is checked; no extras are expected on this intent.
        assertEquals(MyComboActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
