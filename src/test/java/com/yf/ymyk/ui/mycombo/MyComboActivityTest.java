/*
 * Robolectric tests for the list of the user's service packages, with current packages on tab 0
 * and finished ones on tab 1. Orders are made through ShopFixture and moved on the server, to paid
 * with markPaid and then to finished with the status route. The screen is opened afterwards so it
 * loads that state. Each tab's list is reached through the activity's fragment list by reflection.
 * Clicking a current row opens its detail with the order id, and "buy again" on a finished row
 * opens the goods page with the goods id.
 */
package com.yf.ymyk.ui.mycombo;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyComboActivityTest {

    @SuppressWarnings("unchecked")
    private static RecyclerView listOfTab(MyComboActivity a, int tab) {
        Fragment f = ((List<Fragment>) field(a, "fragments")).get(tab);
        return f.getView().findViewById(R.id.mRecycleView);
    }

    private MyComboActivity open() {
        return Robolectric.buildActivity(MyComboActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyComboActivity.class).putExtra("position", 0)).setup().get();
    }

    @Test
    public void aPaidPackageIsCurrentAndOpensItsServices() {
        Store.User user = TestBackend.signIn("13610001601");
        int id = goodsOrder(user.token, 4, 401);
        ShopRoutes.markPaid(TestBackend.get(), id);
        // A second order that is never paid, so the current tab's single row shows that unpaid
        // orders are left out.
        goodsOrder(user.token, 5, 501);
        MyComboActivity combos = open();
        RecyclerView current = listOfTab(combos, 0);
        TestBackend.waitFor(() -> itemCount(current) == 1);
        // The remaining days are counted from today to six months ahead, so the expected text
        // follows the month lengths, for example 181 to 184 days.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(6));
        assertTrue(texts(row(current, 0)).containsAll(List.of("睡眠监测套餐", "剩余" + days + "天")));
        row(current, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(MyComboDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order id as a string, not the goods id.
        assertEquals(String.valueOf(id), detail.getStringExtra("service_id"));
    }

    @Test
    public void aFinishedPackageIsHistoryAndCanBeBoughtAgain() {
        Store.User user = TestBackend.signIn("13610001602");
        int id = goodsOrder(user.token, 6, 601);
        ShopRoutes.markPaid(TestBackend.get(), id);
        // Type "1" in this status call moves the paid order to finished, so it shows in history
        // and leaves the current tab empty.
        call("POST", "order/update/status/goods", user.token, "{\"order_ID\":\"" + id + "\",\"type\":\"1\"}");
        MyComboActivity combos = open();
        RecyclerView history = listOfTab(combos, 1);
        TestBackend.waitFor(() -> itemCount(history) == 1);
        assertEquals(0, itemCount(listOfTab(combos, 0)));
        row(history, 0).findViewById(R.id.tv_buy_again).performClick();
        Intent again = nextStarted();
        assertEquals(NewShopDetailActivity.class.getName(), again.getComponent().getClassName());
        // Buying again passes the goods id 6 that the order was made with.
        assertEquals("6", again.getStringExtra("goodsId"));
    }
}
