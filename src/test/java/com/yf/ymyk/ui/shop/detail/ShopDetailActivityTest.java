/*
 * Checks the VIP plan detail screen. Once the plan list loads, the buy button's label and the
 * price line follow the plan tapped last, and buying opens the purchase screen with that plan's
 * id. The helpers for item counts, row views and started intents come from ShopFixture.
 */
package com.yf.ymyk.ui.shop.detail;

import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.vip.buy.VipBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    private static String text(ShopDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstPlanIsChosenAndBuyOpensThePlanPickedLast() {
        TestBackend.signIn("13610002201");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
        RecyclerView plans = detail.findViewById(R.id.vipRecyclerView);
        // Three plans come from the backend; before any tap, the first plan's price is already on
        // the buy button.
        TestBackend.waitFor(() -> itemCount(plans) == 3);
        assertEquals("299.00元立刻购买", text(detail, R.id.buy));

        // Row 1 is the second plan; its price must replace the first plan's on both the button and
        // the price line.
        row(plans, 1).performClick();
        row(plans, 1); // the list is laid out again, as on screen before the next tap
        assertEquals("399.00元立刻购买", text(detail, R.id.buy));
        assertEquals("399.00", text(detail, R.id.moneyTxt));
        detail.findViewById(R.id.buy).performClick();
        Intent buy = nextStarted();
        assertEquals(VipBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The purchase screen gets the tapped plan's id as the string extra vipId.
        assertEquals("2", buy.getStringExtra("vipId"));
    }
}
