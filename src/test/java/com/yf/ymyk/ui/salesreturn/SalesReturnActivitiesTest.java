/*
 * Walks the shop's after-sales screens in Robolectric. The screens covered are choosing a refund
 * for a paid order, viewing a return that is waiting for the goods, sending the return's courier
 * and waybill, and asking for a refund with or without a photo. Orders are created through
 * ShopFixture calls and paid with ShopRoutes.markPaid on the TestBackend server. Order details
 * come from the shop API and are parsed with Gson into the OrderGoodsDetailBean that each screen
 * takes as an extra. Outcomes are checked on the next started intent, on toasts and dialogs, and
 * on the server's returns map, read by field name.
 */
package com.yf.ymyk.ui.salesreturn;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.clickText;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.goodsOrder;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.order;
import static com.yf.ymyk.ui.ShopFixture.shopMap;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.ShopRoutes;
import backend.Store;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.OrderGoodsDetailBean;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesReturnActivitiesTest {

    /** A paid goods order with a refund asked for; answers the return's id. */
    private static int returnOf(Store.User user) {
        // The order is marked paid before the return is submitted. The submit's data field carries
        // the return id as a string, which is parsed to an int, so a non-numeric answer throws
        // NumberFormatException.
        int order = goodsOrder(user.token, 1, 101);
        ShopRoutes.markPaid(TestBackend.get(), order);
        return Integer.parseInt(call("POST", "order/return/submit", user.token,
                "{\"order_ID\":\"" + order + "\",\"return_type\":1,\"remark\":\"不想要了\"}").get("data").getAsString());
    }

    /**
     * Returns the view's current text as a String; a view that is not a TextView makes the cast
     * throw ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void afterSalesShowsTheGoodsAndRefundOpensTheRefundForm() {
        Store.User user = TestBackend.signIn("13610000801");
        int order = goodsOrder(user.token, 1, 102);
        ShopRoutes.markPaid(TestBackend.get(), order);
        // The bean is built from the same detail endpoint the app calls, so the screen receives
        // server data rather than a hand-made object.
        OrderGoodsDetailBean bean = new Gson().fromJson(call("GET", "order/goods/detail?order_ID=" + order, user.token, null).get("data"),
                OrderGoodsDetailBean.class);
        ShopSalesReturnActivity choose = Robolectric.buildActivity(ShopSalesReturnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopSalesReturnActivity.class).putExtra("OrderGoodsDetailBean", bean)).setup().get();
        assertEquals("智能血压计 BP5S", text(choose, R.id.tv_product_name));
        assertEquals("颜色分类：黑色", text(choose, R.id.tv_color));
        assertEquals("实付款 299.00", text(choose, R.id.tv_money));
        // Refund must start ShopApplyRefundActivity and pass the same bean along; the order id
        // read back from the parcelable extra shows that it did.
        choose.findViewById(R.id.ll_refund).performClick();
        Intent next = nextStarted();
        assertEquals(ShopApplyRefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order, ((OrderGoodsDetailBean) next.getParcelableExtra("OrderGoodsDetailBean")).getOrderID());
    }

    @Test
    public void aReturnWaitingForTheGoodsShowsItAndOffersTheShipmentForm() {
        Store.User user = TestBackend.signIn("13610000802");
        int ret = returnOf(user);
        RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class).putExtra("order_ID", String.valueOf(ret))).setup().get();
        // The return's fields are checked only after the scroll view becomes visible, which marks
        // the detail as loaded.
        TestBackend.waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("智能血压计 BP5S", text(detail, R.id.tv_goods_name));
        assertEquals("不想要了", text(detail, R.id.tv_explain));
        detail.findViewById(R.id.tv_submit_order).performClick();
        Intent next = nextStarted();
        assertEquals(ShopSalesReturnExpressActivity.class.getName(), next.getComponent().getClassName());
        // The return id reaches the shipment form as the string extra order_return_id.
        assertEquals(String.valueOf(ret), next.getStringExtra("order_return_id"));
    }

    @Test
    public void theShipmentFormSendsTheCompanyAndWaybill() {
        Store.User user = TestBackend.signIn("13610000803");
        int ret = returnOf(user);
        ShopSalesReturnExpressActivity express = Robolectric.buildActivity(ShopSalesReturnExpressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopSalesReturnExpressActivity.class).putExtra("order_return_id", String.valueOf(ret))).setup().get();
        // Confirming before anything is filled in must be refused with the incomplete-information
        // toast.
        express.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请检查信息是否填写完整", ShadowToast.getTextOfLatestToast());

        // Waits until the activity's courier list holds three entries, because opening the picker
        // earlier would leave nothing to confirm.
        TestBackend.waitFor(() -> ((java.util.List<?>) field(express, "expressCompanyList")).size() == 3);
        express.findViewById(R.id.ll_express_company).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("顺丰速运", text(express, R.id.tv_express_company));
        ((EditText) express.findViewById(R.id.tv_waybill_number)).setText(" SF123456 ");
        express.findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitFor(express::isFinishing);
        Object r = shopMap("returns").get(ret);
        // The server's return record holds status 2 once the courier and waybill have been sent.
        assertEquals(2, field(r, "status"));
        assertEquals("顺丰速运", field(r, "expressCompany"));
        assertEquals("SF123456", field(r, "expressNo"));
        assertTrue("提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefundIsAskedForWithItsPhotoAndReason() throws Exception {
        Store.User user = TestBackend.signIn("13610000804");
        int order = goodsOrder(user.token, 2, 201);
        ShopRoutes.markPaid(TestBackend.get(), order);
        OrderGoodsDetailBean bean = new Gson().fromJson(call("GET", "order/goods/detail?order_ID=" + order, user.token, null).get("data"),
                OrderGoodsDetailBean.class);
        ShopApplyRefundActivity apply = Robolectric.buildActivity(ShopApplyRefundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopApplyRefundActivity.class).putExtra("OrderGoodsDetailBean", bean)).setup().get();
        // Right after setup the form already shows the refund amount, with the yuan sign and two
        // decimals.
        assertEquals("¥ 199.00", text(apply, R.id.tv_refund_money));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Writes a small file to disk so that the picked media points to a file that exists.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // Delivers the picker result straight to onActivityResult with request code 188 and
        // RESULT_OK. The result holds one LocalMedia whose three paths all name that file.
        apply.onActivityResult(188, android.app.Activity.RESULT_OK,
                PictureSelector.putIntentResult(List.of(new LocalMedia(photo.getPath(), photo.getPath(), photo.getPath()))));
        ((EditText) apply.findViewById(R.id.et_describe)).setText(" 屏幕损坏 ");
        apply.findViewById(R.id.tv_submit).performClick();
        // The order's returnId stays 0 until the refund request is stored, so a non-zero value
        // marks the submit as handled.
        TestBackend.waitFor(() -> (int) field(order(order), "returnId") != 0);
        Object ret = shopMap("returns").get((int) field(order(order), "returnId"));
        assertEquals(1, field(ret, "returnType"));
        // The description is stored trimmed, and the one picked photo is stored with it.
        assertEquals("屏幕损坏", field(ret, "remark"));
        assertEquals(1, ((List<?>) field(ret, "photos")).size());
    }

    @Test
    public void aRefundWithoutAPhotoIsAskedForToo() {
        // Same flow without picking a photo: the description alone must be enough for the server
        // to store a return.
        Store.User user = TestBackend.signIn("13611000801");
        int order = goodsOrder(user.token, 2, 201);
        ShopRoutes.markPaid(TestBackend.get(), order);
        OrderGoodsDetailBean bean = new Gson().fromJson(call("GET", "order/goods/detail?order_ID=" + order, user.token, null).get("data"),
                OrderGoodsDetailBean.class);
        ShopApplyRefundActivity apply = Robolectric.buildActivity(ShopApplyRefundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopApplyRefundActivity.class).putExtra("OrderGoodsDetailBean", bean)).setup().get();
        ((EditText) apply.findViewById(R.id.et_describe)).setText("不想要了");
        apply.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> (int) field(order(order), "returnId") != 0);
        assertEquals("不想要了", field(shopMap("returns").get((int) field(order(order), "returnId")), "remark"));
        // The dialog after the submit tells that the request is in; its only button closes the form.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请已提交，请等待审核"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(apply.isFinishing());
    }
}
