/*
 * Tests the confirm-order screen, which is opened with a list of cart item ids. The screen loads
 * those items and the default address from the test backend and shows the totals. On commit it
 * asks the backend to create the order, then opens payment. Each test builds its cart through
 * ShopFixture's requests and checks the result in the backend's stored orders and cart.
 */
package com.yf.ymyk.ui.cart;

import static com.yf.ymyk.ui.ShopFixture.addAddress;
import static com.yf.ymyk.ui.ShopFixture.addToCart;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.itemsOf;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.ordersOf;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.bean.MedicalStaffList;
import com.yf.ymyk.ui.pay.PayControlActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartConfirmOrderActivityTest {

    private CartConfirmOrderActivity open(Integer... cartIds) {
        // The chosen cart ids go in the idList extra as an ArrayList of Integer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartConfirmOrderActivity.class)
                .putIntegerArrayListExtra("idList", new ArrayList<>(Arrays.asList(cartIds)));
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        // The total line begins with 共 only once the items are loaded, so callers get a filled
        // screen.
        TestBackend.waitFor(() -> text(confirm, R.id.tv_total_count).startsWith("共"));
        return confirm;
    }

    private static String text(CartConfirmOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChosenItemsAndCommitCreatesTheOrderAndOpensPayment() {
        Store.User user = TestBackend.signIn("13610000401");
        addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        int bp = addToCart(user.token, 1, 101, 2);
        int o2 = addToCart(user.token, 2, 201, 1);
        int left = addToCart(user.token, 1, 102, 1);
        // Only two of the three cart items are chosen, and the third must stay in the cart after
        // the order.
        CartConfirmOrderActivity confirm = open(bp, o2);
        TestBackend.waitFor(() -> "张三".equals(text(confirm, R.id.tv_address_name)));
        assertEquals("共3件  小计：", text(confirm, R.id.tv_total_count));
        // The count is three pieces: two of goods 1 and one O2. With the O2 row at 199.00, the
        // 797.00 total leaves 598.00 for the two pieces of goods 1.
        assertEquals("¥ 797.00", text(confirm, R.id.tv_cart_total_money));
        assertEquals("浙江省杭州市西湖区文三路1号", text(confirm, R.id.tv_detail_address));
        RecyclerView goods = confirm.findViewById(R.id.rv_cart_confirm_shop);
        assertEquals(2, itemCount(goods));
        assertTrue(texts(row(goods, 1)).containsAll(Arrays.asList("指夹式血氧仪 O2", "¥ 199.00")));

        // An address result passed straight to onActivityResult replaces the shown default. The
        // order below carries this receiver and address.
        confirm.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("bean",
                new AddressListBean.ListBean(9, "李四", "13600000002", "浙江省", "杭州市", "西湖区", "文二路2号", 0)));
        ((EditText) confirm.findViewById(R.id.et_cart_remark)).setText("工作日送");
        confirm.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        List<Object> orders = ordersOf(user.id);
        assertEquals(1, orders.size());
        Object order = orders.get(0);
        assertEquals("797.00", field(order, "amount"));
        assertEquals("李四", field(order, "receiveName"));
        assertEquals("浙江省杭州市西湖区文二路2号", field(order, "receiveAddress"));
        assertEquals("工作日送", field(order, "remark"));
        assertEquals(1, itemsOf("cart", user.id).size());
        // Only the ordered cart items are removed, leaving the unchosen one.
        assertEquals(left, field(itemsOf("cart", user.id).get(0), "id"));
        Intent pay = nextStarted();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the new order's id in the orderID extra.
        assertEquals((int) field(order, "id"), pay.getIntExtra("orderID", 0));
    }

    @Test
    public void withoutAnAddressItOffersToAddOneAndTheServerRefusesTheOrder() {
        Store.User user = TestBackend.signIn("13610000402");
        int id = addToCart(user.token, 2, 201, 1);
        CartConfirmOrderActivity confirm = open(id);
        // With no address, the add-address prompt shows. The commit still reaches the backend,
        // which refuses it for the missing receiver name, so no order is made and the cart stays
        // as it was.
        TestBackend.waitFor(() -> confirm.findViewById(R.id.tv_add_new_address).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(() -> "缺少参数 receive_name".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ordersOf(user.id).isEmpty());
        assertEquals(1, itemsOf("cart", user.id).size());
    }

    @Test
    public void goodsThatNeedADoctorAskForOneBeforeOrdering() {
        Store.User user = TestBackend.signIn("13610000403");
        addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        int id = addToCart(user.token, 3, 301, 1);
        CartConfirmOrderActivity confirm = open(id);
        TestBackend.waitFor(() -> "张三".equals(text(confirm, R.id.tv_address_name)));
        confirm.findViewById(R.id.tv_commit_order).performClick();
        // Goods 3 needs a doctor, so the commit opens the ChooseDoctorDialogFragment instead of
        // ordering.
        TestBackend.waitFor(() -> ((FragmentActivity) confirm).getSupportFragmentManager().findFragmentByTag("ChooseDoctorDialogFragment") != null);
        assertTrue(ordersOf(user.id).isEmpty());

        // A doctor result passed directly lets the second commit go through. The order's doctor
        // has userId 101, the last MedicalStaffList argument.
        confirm.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("data",
                new MedicalStaffList("0", "", "", "", "张明", "", null, 1, 101)));
        confirm.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        assertEquals(101, field(field(ordersOf(user.id).get(0), "doctor"), "userId"));
    }
}
