/*
 * Checks the goods detail screen as opened from a team purchase. open always passes the team flag
 * and group id 2 with the goods id. The tests check the loaded name, price and sales; that buy
 * hands the goods id, group id and team flag on to the order form; that share opens the share
 * screen; and that an unknown goods id shows the server's message as a toast.
 */
package com.yf.ymyk.ui.shop.detail.tryvip;

import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.shopMap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.main.newshop.GoodsShareActivity;
import com.yf.ymyk.ui.order.ConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewShopDetailActivityTest {

    private NewShopDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewShopDetailActivity.class)
                .putExtra("goodsId", goodsId).putExtra("goodsName", "x").putExtra("isFromTeam", true).putExtra("groupId", "2");
        return Robolectric.buildActivity(NewShopDetailActivity.class, intent).setup().get();
    }

    private static String text(NewShopDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsAndBuyOpensTheOrderForm() {
        TestBackend.signIn("13610001001");
        NewShopDetailActivity detail = open("6");
        TestBackend.waitFor(() -> "糖尿病年度管理服务".equals(text(detail, R.id.nameTxt)));
        assertEquals("¥499.00元立刻购买", text(detail, R.id.buy));
        assertEquals("原价¥ 599.00", text(detail, R.id.tv_original_money));
        // The expected sales come from the backend's goods map at id 6 rather than a fixed number,
        // so they follow whatever the store was seeded with.
        assertEquals("销量：" + field(shopMap("goods").get(6), "sales") + "件", text(detail, R.id.numTxt));

        detail.findViewById(R.id.buy).performClick();
        Intent confirm = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("6", confirm.getStringExtra("goodsId"));
        // The group id and team flag passed on are the ones this screen was opened with.
        assertEquals("2", confirm.getStringExtra("groupId"));
        assertEquals(true, confirm.getBooleanExtra("isFromTeam", false));
    }

    @Test
    public void shareOpensTheShareScreenForTheGoods() {
        TestBackend.signIn("13610001002");
        NewShopDetailActivity detail = open("1");
        // Share is tapped without waiting for the load; its intent carries the goods id from the
        // opening extra.
        detail.findViewById(R.id.simple_right_img).performClick();
        Intent share = nextStarted();
        assertEquals(GoodsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1", share.getStringExtra("goodsId"));
    }

    @Test
    public void unknownGoodsShowTheServersMessage() {
        TestBackend.signIn("13610001003");
        open("99");
        // Goods 99 is not in the backend, and the toast shows the error message the server
        // returns.
        TestBackend.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
