/*
 * Exercises ConfirmOrderActivity from preview to commit. open builds the screen for a goods id and
 * waits until the total line has loaded. Each test then picks a delivery mode or an address
 * through the real dialog and tap targets. The resulting order is read back from the backend store
 * through ShopFixture's ordersOf and field helpers, where delivery type 2 is the pick-up the
 * screen starts with and 1 is express. Every test signs in a different user, so ordersOf(user.id)
 * sees only that test's orders.
 */
package com.yf.ymyk.ui.order;

import static com.yf.ymyk.ui.ShopFixture.addAddress;
import static com.yf.ymyk.ui.ShopFixture.clickText;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.ordersOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.ui.address.AddressListActivity;
import com.yf.ymyk.ui.pay.PayControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    private ConfirmOrderActivity open(String goodsId) {
        // Only goodsId differs between tests; the colour, colour name and group extras are always
        // the same fixed values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("goodsId", goodsId).putExtra("good_color_id", "0").putExtra("color_name", "").putExtra("groupId", "");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The total count text starts with 共 only once the preview has been bound. This lets the
        // tests assert on loaded names, prices and addresses rather than on layout defaults.
        TestBackend.waitFor(() -> text(confirm, R.id.tv_total_count).startsWith("共"));
        return confirm;
    }

    private static String text(ConfirmOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Object onlyOrder(Store.User user) {
        // Asserting exactly one order first makes a duplicate submit or a missing order fail
        // clearly, before get(0) could hide it or throw.
        assertEquals(1, ordersOf(user.id).size());
        return ordersOf(user.id).get(0);
    }

    @Test
    public void showsTheGoodsAndCommitOrdersThemForPickUpAndOpensPayment() {
        Store.User user = TestBackend.signIn("13610001101");
        ConfirmOrderActivity confirm = open("2");
        assertEquals("指夹式血氧仪 O2", text(confirm, R.id.tv_name));
        assertEquals("¥ 199.00", text(confirm, R.id.tv_money));
        assertEquals("¥ 199.00", text(confirm, R.id.tv_cart_total_money));
        // With no address saved, the screen opens on pick-up and shows the pick-up point's
        // address.
        assertEquals("市第一人民医院门诊楼一层", text(confirm, R.id.tv_detail_address));

        confirm.findViewById(R.id.tv_commit_order).performClick();
        // Commit finishes the screen only after the order call, so waiting on isFinishing puts the
        // store lookup after the order exists.
        TestBackend.waitFor(confirm::isFinishing);
        Object order = onlyOrder(user);
        assertEquals(2, field(field(order, "delivery"), "type"));
        assertEquals("199.00", field(order, "amount"));
        Intent pay = nextStarted();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the new order's id as an int extra. The fallback 0 makes a
        // missing extra fail.
        assertEquals((int) field(order, "id"), pay.getIntExtra("orderID", 0));
    }

    /** The first NumberPicker under the view. */
    private static NumberPicker wheel(View v) {
        // Searches depth first, children in index order, so the first picker in layout order wins.
        // Returns null when the tree holds none, and the caller's setValue would then throw.
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void byExpressTheOrderGoesToTheDefaultAddress() {
        Store.User user = TestBackend.signIn("13611001101");
        // Saving a default address before the screen opens lets express delivery fill in the
        // receiver without visiting the address list.
        addAddress(user.token, "李四", "13600000002", "文二路2号", true);
        ConfirmOrderActivity confirm = open("2");
        confirm.findViewById(R.id.tv_choose_hospital).performClick();
        // The delivery choice is shown as a dialog. Its decor view is the root searched both for
        // the wheel and for the confirm text.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Value 1 switches the choice to express, as the label check in the next test shows.
        wheel(picker).setValue(1);
        clickText(picker, "确定");
        confirm.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        Object order = onlyOrder(user);
        assertEquals(1, field(field(order, "delivery"), "type"));
        assertEquals("李四", field(order, "receiveName"));
    }

    @Test
    public void byExpressTheOrderGoesToTheAddressPickedFromTheList() {
        Store.User user = TestBackend.signIn("13610001102");
        ConfirmOrderActivity confirm = open("1");
        confirm.findViewById(R.id.tv_choose_hospital).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(picker).setValue(1);
        clickText(picker, "确定");
        assertEquals("快递", text(confirm, R.id.tv_choose_hospital));
        confirm.findViewById(R.id.tv_commit_order).performClick();
        // Express with no address is refused with a toast. The single order that onlyOrder finds
        // later proves that this refused commit created nothing.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.tv_add_new_address).performClick();
        // The address list is started for a result, so receiveResult below can answer that very
        // request.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        // The four address parts are joined without separators into the text that is shown and
        // into the stored receiveAddress, as the asserts below check.
        Intent address = new Intent().putExtra("bean",
                new AddressListBean.ListBean(7, "张三", "13600000001", "浙江省", "杭州市", "西湖区", "文三路1号", 1));
        // receiveResult delivers RESULT_OK through onActivityResult with the original request
        // code, as a real return from the list would.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, address);
        assertEquals("浙江省杭州市西湖区文三路1号", text(confirm, R.id.tv_detail_address));
        confirm.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        Object order = onlyOrder(user);
        assertEquals(1, field(field(order, "delivery"), "type"));
        assertEquals("张三", field(order, "receiveName"));
        assertEquals("浙江省杭州市西湖区文三路1号", field(order, "receiveAddress"));
    }

    @Test
    public void goodsThatNeedADoctorAreNotOrderedWithoutOne() {
        Store.User user = TestBackend.signIn("13610001103");
        ConfirmOrderActivity confirm = open("3");
        confirm.findViewById(R.id.tv_commit_order).performClick();
        assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());
        // The refusal also starts some screen for a result, besides showing the toast; its class
        // is not checked.
        assertTrue(shadowOf(confirm).getNextStartedActivityForResult() != null);
        // Checked after the refusal so that an order created alongside the toast would fail the
        // test.
        assertTrue(ordersOf(user.id).isEmpty());
    }
}
