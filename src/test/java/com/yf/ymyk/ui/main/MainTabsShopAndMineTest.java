/*
 * Builds the main screen, switches to the shop or mine tab, clicks its entries and checks which
 * activity each click starts and with what extras. Intents are read with the fixture's
 * nextStarted, which pops them one at a time. Most tests first drain the queue, so that anything
 * started while the main screen and its tabs were being built is not taken for a click's result.
 */
package com.yf.ymyk.ui.main;

import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.address.AddressListActivity;
import com.yf.ymyk.ui.cart.ShoppingCartActivity;
import com.yf.ymyk.ui.coupon.CouponActivity;
import com.yf.ymyk.ui.main.mine.MineFragment;
import com.yf.ymyk.ui.main.newshop.HealthDeviceActivity;
import com.yf.ymyk.ui.mineinquiry.MyOrderActivity;
import com.yf.ymyk.ui.mycombo.MyComboActivity;
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop tab (NewShopFragment) and the mine tab's (MineFragment) shop and order entries. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsShopAndMineTest {

    /**
     * Taps the tab's bottom button. The waitFor with a condition that is already true lets pending
     * work run once, so the tab's fragment is in place before returning.
     */
    private MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        TestBackend.waitFor(() -> true);
        return main;
    }

    /**
     * Returns the view of the first attached MineFragment. It fails with an AssertionError if none
     * is attached, rather than returning null.
     */
    private static View mineTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Clicks a view found anywhere in the activity and returns the intent that click started, or
     * null if it started nothing.
     */
    private static Intent clicked(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted();
    }

    /**
     * Missing extras read as -1, so an intent without "position" or "type" fails instead of
     * matching 0. For example, the unpaid entry must give position 1 and type 2, and the inquiry
     * entry position 0 and type 1.
     */
    private static void assertOrders(Intent intent, int position, int type) {
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    @Test
    public void theShopTabListsTheGoodsAndOpensTheirDetail() {
        TestBackend.signIn("13610001501");
        MainActivity main = openTab(R.id.tv_main_shop);
        RecyclerView goods = main.findViewById(R.id.rv_goods);
        // Six goods come from the backend. The third row is the one checked, and its detail
        // carries goodsId "3".
        TestBackend.waitFor(() -> itemCount(goods) == 6);
        assertTrue(texts(row(goods, 2)).contains("动态心电贴"));
        // Pops one pending intent, so the next nextStarted returns the detail opened by the row
        // click.
        nextStarted();
        row(goods, 2).performClick();
        Intent detail = nextStarted();
        assertEquals(NewShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goodsId"));
    }

    @Test
    public void theShopTabsEntriesOpenTheCartAndTheDeviceAndPackageLists() {
        TestBackend.signIn("13610001502");
        MainActivity main = openTab(R.id.tv_main_shop);
        while (nextStarted() != null) {
        }
        assertEquals(ShoppingCartActivity.class.getName(), clicked(main, R.id.tv_cart).getComponent().getClassName());
        Intent combos = clicked(main, R.id.tv_health_combo);
        assertEquals(HealthDeviceActivity.class.getName(), combos.getComponent().getClassName());
        // Defaults of 0 make a missing clickPosition fail. Packages open the device screen at
        // position 2 and devices at position 1.
        assertEquals(2, combos.getIntExtra("clickPosition", 0));
        assertEquals(1, clicked(main, R.id.tv_health_device).getIntExtra("clickPosition", 0));
    }

    @Test
    public void theMineTabsOrderEntriesOpenTheirOrderTab() {
        TestBackend.signIn("13610001503");
        MainActivity main = openTab(R.id.tv_main_mine);
        while (nextStarted() != null) {
        }
        assertOrders(clicked(main, R.id.tv_all_order), 0, 2);
        assertOrders(clicked(main, R.id.tv_no_pay), 1, 2);
        assertOrders(clicked(main, R.id.tv_no_deliver), 2, 2);
        assertOrders(clicked(main, R.id.tv_no_take_goods), 3, 2);
        assertOrders(clicked(main, R.id.tv_already_finish), 4, 2);
        assertOrders(clicked(main, R.id.tv_my_inquiry), 0, 1);
    }

    @Test
    public void theMineTabsShopEntries() {
        TestBackend.signIn("13610001504");
        MainActivity main = openTab(R.id.tv_main_mine);
        View mine = mineTab(main);
        // Waits until the profile name has been bound, so the tab's data has loaded before its
        // entries are clicked.
        TestBackend.waitFor(() -> "王小明".equals(((TextView) mine.findViewById(R.id.name)).getText().toString()));
        while (nextStarted() != null) {
        }
        assertEquals(MyComboActivity.class.getName(), clicked(main, R.id.tv_my_combo).getComponent().getClassName());
        assertEquals(CouponActivity.class.getName(), clicked(main, R.id.tv_discount_coupon).getComponent().getClassName());
        // Quick buy opens the same device list at position 1.
        assertEquals(1, clicked(main, R.id.tv_quick_buy).getIntExtra("clickPosition", 0));
        main.findViewById(R.id.ll_address).performClick();
        Intent address = nextStarted();
        assertEquals(AddressListActivity.class.getName(), address.getComponent().getClassName());
        // The address click started exactly one activity.
        assertNull(nextStarted());
    }

    @Test
    public void theMineTabsServiceIconOpensAChatWithTheServiceAccount() {
        TestBackend.signIn("13612000004");
        MainActivity main = openTab(R.id.tv_main_mine);
        while (nextStarted() != null) {
        }
        Intent service = clicked(main, R.id.customerServiceLayout);
        // A non-null resolve shows that the service intent names an activity the test app can
        // start.
        assertNotNull(main.getPackageManager().resolveActivity(service, 0));
        // The extra must hold the service account value, which in this test setup is the literal
        // text shown.
        assertEquals("SERVICE_IM_NUMBER", service.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
    }
}
