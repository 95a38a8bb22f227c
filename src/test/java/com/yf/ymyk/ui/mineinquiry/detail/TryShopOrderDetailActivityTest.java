/*
 * Covers the detail screen for trial goods orders. trialOrder creates a goods order tied to
 * try_goods_id 31, with the receiver given inline. open waits until the number on screen equals
 * the one in the server's record. An unpaid trial can be cancelled, which closes the detail and
 * sets status 3. After markPaid, cancel is hidden and logistics opens the tracking screen for the
 * order.
 */
package com.yf.ymyk.ui.mineinquiry.detail;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.order;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TryShopOrderDetailActivityTest {

    /**
     * Unlike ShopFixture.goodsOrder, this sends the receiver name, phone and address in the
     * request body. The address the detail shows is therefore exactly the one sent here. The
     * reply's data.order_ID is returned.
     */
    private static int trialOrder(Store.User user) {
        return call("POST", "pay/create/order/goods", user.token, "{\"goods_id\":3,\"goods_color_id\":301,\"quantity\":1,\"try_goods_id\":\"31\","
                + "\"delivery_type\":\"1\",\"receive_name\":\"王小明\",\"receive_phone\":\"13600000000\",\"receive_adress\":\"文三路1号\"}")
                .get("data").getAsJsonObject().get("order_ID").getAsInt();
    }

    private TryShopOrderDetailActivity open(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TryShopOrderDetailActivity.class).putExtra("order_ID", String.valueOf(orderId));
        TryShopOrderDetailActivity detail = Robolectric.buildActivity(TryShopOrderDetailActivity.class, intent).setup().get();
        // Matching this order's number, not just any non-empty text, confirms that the view shows
        // the order just created.
        TestBackend.waitFor(() -> field(order(orderId), "no").equals(((TextView) detail.findViewById(R.id.orderNo)).getText().toString()));
        return detail;
    }

    @Test
    public void cancellingAnUnpaidTrialCancelsItAndClosesTheDetail() {
        Store.User user = TestBackend.signIn("13610002101");
        int id = trialOrder(user);
        TryShopOrderDetailActivity detail = open(id);
        // The shown address is the receive_adress value sent at creation.
        assertEquals("文三路1号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_look_logistics).getVisibility());
        // Logistics is hidden while unpaid, so cancel is the only action exercised here.
        detail.findViewById(R.id.tv_cancel_order).performClick();
        TestBackend.waitFor(detail::isFinishing);
        // Status 3 is read only after the screen finishes, so the test requires the server update
        // to be done by the time the detail closes.
        assertEquals(3, field(order(id), "status"));
    }

    @Test
    public void aShippedTrialOffersItsLogistics() {
        Store.User user = TestBackend.signIn("13610002102");
        int id = trialOrder(user);
        ShopRoutes.markPaid(TestBackend.get(), id);
        TryShopOrderDetailActivity detail = open(id);
        // Once paid, a trial can no longer be cancelled.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel_order).getVisibility());
        detail.findViewById(R.id.tv_look_logistics).performClick();
        Intent next = nextStarted();
        assertEquals(SeeLogisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("order_ID"));
    }
}
