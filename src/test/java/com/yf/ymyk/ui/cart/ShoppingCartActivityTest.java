/*
 * Robolectric tests of the shopping cart screen against the test backend. Each test signs in a
 * different phone number, seeds cart items with ShopFixture.addToCart and opens the activity.
 * Because the cart loads asynchronously, each test polls with TestBackend.waitFor until the list,
 * the bottom bar or the latest toast shows the server's reply. Selection, quantity and delete taps
 * are then made on row views. The results are read back from the total label, the checkout button,
 * the next started intent, and the server's stored cart through itemsOf.
 */
package com.yf.ymyk.ui.cart;

import static com.yf.ymyk.ui.ShopFixture.addToCart;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.itemsOf;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    /**
     * setup() runs create, start and resume, which starts the cart load. Rows only appear after
     * the reply, so every test waits on the item count before touching a row.
     */
    private ShoppingCartActivity open() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        return cart;
    }

    private RecyclerView list(ShoppingCartActivity cart) {
        return cart.findViewById(R.id.rv_cart_shop);
    }

    private String total(ShoppingCartActivity cart) {
        return ((TextView) cart.findViewById(R.id.tv_cart_all)).getText().toString();
    }

    @Test
    public void showsTheUsersCartItems() {
        Store.User user = TestBackend.signIn("13610000101");
        addToCart(user.token, 1, 102, 2);
        addToCart(user.token, 2, 201, 1);
        ShoppingCartActivity cart = open();
        // Row order follows the order the items were added, so row 0 is the first seeded product.
        TestBackend.waitFor(() -> itemCount(list(cart)) == 2);
        // Row 0 shows the product name, its spec, the unit price and the quantity of 2 that was
        // seeded.
        assertTrue(texts(row(list(cart), 0)).containsAll(Arrays.asList("智能血压计 BP5S", "颜色分类：黑色", "¥ 299.00", "2")));
        assertTrue(texts(row(list(cart), 1)).contains("指夹式血氧仪 O2"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_cart_bottom).getVisibility());
    }

    @Test
    public void anEmptyCartShowsTheEmptyView() {
        TestBackend.signIn("13610000102");
        ShoppingCartActivity cart = open();
        // With no items, the bottom bar is hidden and the empty view shown once the reply has
        // arrived. The test waits on the bar so the following asserts don't run before the load.
        TestBackend.waitFor(() -> cart.findViewById(R.id.rl_cart_bottom).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, itemCount(list(cart)));
    }

    @Test
    public void selectingRowsSumsTheirPricesAndCheckoutOpensTheConfirmScreen() {
        Store.User user = TestBackend.signIn("13610000103");
        // The cart item id returned here is the value checkout must pass on in idList.
        int first = addToCart(user.token, 1, 101, 2);
        addToCart(user.token, 2, 201, 1);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 2);
        // Nothing is selected yet, so checkout starts disabled.
        assertFalse(cart.findViewById(R.id.tv_calculate).isEnabled());

        row(list(cart), 0).findViewById(R.id.rb_agree).performClick();
        // One selected row with quantity 2 at 299.00 gives 2 × 299.00 = 598.00.
        assertEquals("已选1项，合计：598.00元", total(cart));
        assertTrue(cart.findViewById(R.id.tv_calculate).isEnabled());

        cart.findViewById(R.id.tv_calculate).performClick();
        Intent next = nextStarted();
        assertEquals(CartConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Only the selected row's cart id is handed to the confirm screen. The unselected row is
        // left out.
        assertEquals(Arrays.asList(first), next.getIntegerArrayListExtra("idList"));
    }

    @Test
    public void selectAllSelectsEveryRow() {
        Store.User user = TestBackend.signIn("13610000104");
        addToCart(user.token, 1, 101, 1);
        addToCart(user.token, 2, 201, 3);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 2);
        cart.findViewById(R.id.rb_cart_all).performClick();
        // Selecting all gives 1 × 299 + 3 × 199 = 896.00 across both rows.
        assertEquals("已选2项，合计：896.00元", total(cart));
        assertTrue(cart.findViewById(R.id.tv_calculate).isEnabled());
    }

    @Test
    public void addingSendsTheNewQuantitiesOfEveryRowOnceTheTapsStop() {
        Store.User user = TestBackend.signIn("13610000105");
        addToCart(user.token, 1, 101, 2);
        addToCart(user.token, 2, 201, 1);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 2);
        row(list(cart), 0).findViewById(R.id.rb_agree).performClick();
        row(list(cart), 0).findViewById(R.id.tv_number_add).performClick();
        row(list(cart), 0).findViewById(R.id.tv_number_add).performClick();
        row(list(cart), 1).findViewById(R.id.tv_number_add).performClick();
        // Advances the paused main looper by 600 ms, so work posted with a delay after the last
        // tap runs and the update request goes out.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TestBackend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 went from 2 to 4 after two taps. Row 1 went from 1 to 2 even though it was not
        // selected, so every row's quantity is sent.
        assertEquals(4, field(itemsOf("cart", user.id).get(0), "quantity"));
        assertEquals(2, field(itemsOf("cart", user.id).get(1), "quantity"));
        // The total uses the new quantity of the selected row: 4 × 299 = 1196.00.
        assertEquals("已选1项，合计：1196.00元", total(cart));
    }

    @Test
    public void quantityStopsAtTen() {
        Store.User user = TestBackend.signIn("13610000106");
        addToCart(user.token, 2, 201, 10);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 1);
        // Tapping add at the top quantity of 10 must not raise it.
        row(list(cart), 0).findViewById(R.id.tv_number_add).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TestBackend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast shows an update was still sent, yet the stored quantity stays at 10.
        assertEquals(10, field(itemsOf("cart", user.id).get(0), "quantity"));
    }

    @Test
    public void deletingTheLastRowRemovesItOnTheServerAndShowsTheEmptyView() {
        Store.User user = TestBackend.signIn("13610000107");
        addToCart(user.token, 1, 101, 1);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 1);
        row(list(cart), 0).findViewById(R.id.btn_delete).performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's cart is empty and the screen switches to the empty view.
        assertTrue(itemsOf("cart", user.id).isEmpty());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aDeletedRowLeavesTheTotalAndTheSelection() {
        Store.User user = TestBackend.signIn("13611000101");
        addToCart(user.token, 1, 101, 1);
        addToCart(user.token, 2, 201, 3);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 2);
        cart.findViewById(R.id.rb_cart_all).performClick();
        row(list(cart), 0).findViewById(R.id.btn_delete).performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After select-all, deleting row 0 (1 × 299) leaves only 3 × 199 = 597.00, with one item
        // still counted as selected.
        assertEquals("已选1项，合计：597.00元", total(cart));
        // Row 0 is now the former row 1. Tapping its already-set check clears it, so the total
        // falls to 0.
        row(list(cart), 0).findViewById(R.id.rb_agree).performClick();
        assertEquals("已选0项，合计：0元", total(cart));
    }

    @Test
    public void deletingAnItemTheServerNoLongerHasShowsItsMessage() {
        Store.User user = TestBackend.signIn("13610000108");
        int id = addToCart(user.token, 1, 101, 1);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 1);
        // Removes the item on the server first, so the screen's delete targets an item the server
        // no longer has. The test then expects the server's message as a toast.
        com.yf.ymyk.ui.ShopFixture.call("POST", "market/shopping/cart/remove", user.token, "{\"shopping_cart_ID\":" + id + "}");
        row(list(cart), 0).findViewById(R.id.btn_delete).performClick();
        TestBackend.waitFor(() -> "购物车中没有该商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingTheOnlySelectedRowDisablesCheckout() {
        Store.User user = TestBackend.signIn("13611000102");
        addToCart(user.token, 1, 101, 1);
        addToCart(user.token, 2, 201, 3);
        ShoppingCartActivity cart = open();
        TestBackend.waitFor(() -> itemCount(list(cart)) == 2);
        row(list(cart), 0).findViewById(R.id.rb_agree).performClick();
        row(list(cart), 0).findViewById(R.id.btn_delete).performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the only selected row resets the count and total and disables checkout.
        assertEquals("已选0项，合计：0元", total(cart));
        assertFalse(cart.findViewById(R.id.tv_calculate).isEnabled());
    }
}
