/*
 * Checks the SVIP trial package detail. Once the goods load, the sales line and title show, and
 * buy opens the device picker with the goods id. The second test holds the load back by swapping
 * RxJava's IO scheduler for a TestScheduler that is never advanced, which shows that buy does
 * nothing before the data arrives. It restores the default scheduler in finally.
 */
package com.yf.ymyk.ui.shop.detail.tryvip;

import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.shopMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.shop.detail.choosedevice.ChooseDeviceActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SVIP trial package's detail (nothing opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class SVIPTryShopDetailActivityTest {
    @Test
    public void showsThePackageAndBuyOpensTheDeviceChoice() {
        TestBackend.signIn("13640000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SVIPTryShopDetailActivity.class)
                .putExtra("goodsId", "6").putExtra("goodsName", "糖尿病年度管理服务");
        SVIPTryShopDetailActivity detail = Robolectric.buildActivity(SVIPTryShopDetailActivity.class, intent).setup().get();
        TextView sales = detail.findViewById(R.id.numTxt);
        // The expected text is built before waiting, so the lambda compares against a fixed string
        // taken from the store's seeded sales for goods 6.
        String expected = "销量：" + field(shopMap("goods").get(6), "sales") + "件";
        TestBackend.waitFor(() -> expected.equals(sales.getText().toString()));
        // The title matches the goodsName extra passed in.
        assertEquals("糖尿病年度管理服务", ((TextView) detail.findViewById(R.id.simple_title)).getText().toString());

        detail.findViewById(R.id.buy).performClick();
        Intent choose = nextStarted();
        assertEquals(ChooseDeviceActivity.class.getName(), choose.getComponent().getClassName());
        // The device picker gets the goods id as the string extra goodsId.
        assertEquals("6", choose.getStringExtra("goodsId"));
    }

    @Test
    public void buyDoesNothingBeforeThePackageHasLoaded() {
        TestBackend.signIn("13640000003");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler()); // the detail's request waits
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SVIPTryShopDetailActivity.class)
                    .putExtra("goodsId", "6").putExtra("goodsName", "糖尿病年度管理服务");
            // The activity is built after the handler is set, so its request is scheduled on the
            // TestScheduler, never runs, and leaves the package unloaded.
            SVIPTryShopDetailActivity detail = Robolectric.buildActivity(SVIPTryShopDetailActivity.class, intent).setup().get();
            detail.findViewById(R.id.buy).performClick();
            // With no package loaded, the buy tap starts no screen.
            assertNull(nextStarted());
        } finally {
            // Passing null restores RxJava's default IO scheduler; otherwise later tests in the
            // same process would have every IO request stall.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
