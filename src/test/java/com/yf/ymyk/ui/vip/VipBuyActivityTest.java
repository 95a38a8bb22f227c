/*
 * Tests the plan-purchase screen. It loads the plan named by the vipId extra and shows its doctor,
 * price and benefits. Buying creates an order and opens payment with that order's id, and an
 * unknown plan id ends in the server's error toast.
 */
package com.yf.ymyk.ui.vip;

import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.ordersOf;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.pay.PayControlActivity;
import com.yf.ymyk.ui.vip.buy.VipBuyActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {

    private VipBuyActivity open(String vipId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipBuyActivity.class).putExtra("vipId", vipId);
        return Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
    }

    private static String text(VipBuyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlanAndBuyingCreatesItsOrderAndOpensPayment() {
        Store.User user = TestBackend.signIn("13610000701");
        VipBuyActivity buy = open("1");
        TestBackend.waitFor(() -> "王强".equals(text(buy, R.id.name)));
        // The button text joins the plan price with the buy label, so the price appears as 299.00.
        assertEquals("299.00元立刻购买", text(buy, R.id.buy));
        assertTrue(texts(buy.findViewById(R.id.ll_layout)).containsAll(List.of("睡眠报告医生解读", "呼吸机免费试用")));

        buy.findViewById(R.id.buy).performClick();
        TestBackend.waitFor(() -> ordersOf(user.id).size() == 1);
        Object order = ordersOf(user.id).get(0);
        // The new order has type 7 and the plan's 299.00 amount, matching what the screen showed.
        assertEquals(7, field(order, "type"));
        assertEquals("299.00", field(order, "amount"));
        // A one-element array lets the lambda record the started intent, since it can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = nextStarted()) != null);
        Intent pay = started[0];
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the order id as an int extra and the VIP_BUY_ACTIVITY marker
        // under IS_FROM.
        assertEquals((int) field(order, "id"), pay.getIntExtra("orderID", 0));
        assertEquals(PayControlActivity.VIP_BUY_ACTIVITY, pay.getStringExtra(PayControlActivity.IS_FROM));
    }

    @Test
    public void anUnknownPlanShowsTheServersMessage() {
        TestBackend.signIn("13610000702");
        // Plan 99 does not exist on the server, so loading fails and the server's message is shown
        // as a toast.
        open("99");
        TestBackend.waitFor(() -> "会员套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
