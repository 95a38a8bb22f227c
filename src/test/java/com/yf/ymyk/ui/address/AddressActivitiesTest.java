/*
 * Checks the address list and editor screens against the test backend. Each test signs in its own
 * phone number, creates its starting addresses through ShopFixture's requests, and opens a screen
 * with Robolectric. It then acts through the screen's views and checks the stored addresses by
 * reflection. Screens load over the network, so every check on a list, a toast or a finishing
 * activity first waits in TestBackend.waitFor.
 */
package com.yf.ymyk.ui.address;

import static com.yf.ymyk.ui.ShopFixture.addAddress;
import static com.yf.ymyk.ui.ShopFixture.clickText;
import static com.yf.ymyk.ui.ShopFixture.shopMap;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.itemsOf;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.AddressListBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivitiesTest {

    private AddressListActivity openList() {
        return Robolectric.buildActivity(AddressListActivity.class).setup().get();
    }

    private ChangeAddressActivity openEditor(AddressListBean.ListBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAddressActivity.class);
        // An existing address goes to the editor as its ListBean in the bean extra. A new one is
        // opened with a String in that extra instead.
        if (bean != null) {
            intent.putExtra("bean", bean);
        } else {
            intent.putExtra("bean", "");
        }
        return Robolectric.buildActivity(ChangeAddressActivity.class, intent).setup().get();
    }

    private static void fill(Activity a, String name, String phone, String detail) {
        ((TextView) a.findViewById(R.id.et_address_person)).setText(name);
        ((TextView) a.findViewById(R.id.et_address_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.et_address_tower)).setText(detail);
    }

    /** Opens the region picker once the city data is read and confirms its first entries. */
    private static void pickFirstRegion(ChangeAddressActivity a) {
        // The region picker is opened only once the editor's private hasCityData flag, read by
        // reflection, turns true. The latest dialog is then taken as the picker, and its 确定 button
        // is pressed, keeping the entries it starts on.
        TestBackend.waitFor(() -> (boolean) field(a, "hasCityData"));
        a.findViewById(R.id.tv_address_province).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    @Test
    public void listShowsTheUsersAddressesWithTheDefaultMarked() {
        Store.User user = TestBackend.signIn("13610000201");
        addAddress(user.token, "张三", "13600000001", "文三路1号", false);
        addAddress(user.token, "李四", "13600000002", "文二路2号", true);
        AddressListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_address);
        TestBackend.waitFor(() -> itemCount(rv) == 2);
        // Rows follow the order the addresses were added, so row 0 is the first, non-default one.
        // Its shown address joins province, city, district and detail with no separator.
        assertTrue(texts(row(rv, 0)).containsAll(Arrays.asList("张三", "13600000001", "浙江省杭州市西湖区文三路1号")));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void tappingAnAddressHandsItBackToTheCaller() {
        Store.User user = TestBackend.signIn("13610000202");
        int id = addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        AddressListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_address);
        TestBackend.waitFor(() -> itemCount(rv) == 1);
        // A tap on the row's ll_layout finishes the list with RESULT_OK and hands the tapped
        // address back in the bean extra. The id check ties it to the saved address.
        row(rv, 0).findViewById(R.id.ll_layout).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressListBean.ListBean bean = shadowOf(list).getResultIntent().getParcelableExtra("bean");
        assertEquals(id, bean.getAddress_id());
    }

    @Test
    public void deletingAnAddressRemovesItOnTheServer() {
        Store.User user = TestBackend.signIn("13610000203");
        addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        addAddress(user.token, "李四", "13600000002", "文二路2号", false);
        AddressListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_address);
        TestBackend.waitFor(() -> itemCount(rv) == 2);
        // Deletes the first row, the default address. The wait ends when the backend holds only
        // one address for this user.
        row(rv, 0).findViewById(R.id.btn_delete).performClick();
        TestBackend.waitFor(() -> itemsOf("addresses", user.id).size() == 1);
        assertEquals(1, itemCount(rv));
        assertEquals("李四", field(itemsOf("addresses", user.id).get(0), "name"));
        // The remaining address now has isDefault 1 although it was saved without it, so deleting
        // the default passes the mark on.
        assertEquals(1, field(itemsOf("addresses", user.id).get(0), "isDefault"));
    }

    @Test
    public void addNewOpensTheEditorAndItsResultReloadsTheList() {
        Store.User user = TestBackend.signIn("13610000204");
        AddressListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_address);
        // Waits for the first load to finish, so the address added below can reach the list only
        // through the reload the result triggers.
        TestBackend.waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.findViewById(R.id.swipe_layout)).isRefreshing());
        list.findViewById(R.id.tv_add_new_address).performClick();
        Intent editor = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ChangeAddressActivity.class.getName(), editor.getComponent().getClassName());
        addAddress(user.token, "王五", "13600000003", "文一路3号", true);
        // Returns RESULT_OK with no data for the editor intent the list started. The list must
        // then ask the backend again to show the new address.
        shadowOf(list).receiveResult(editor, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> itemCount(rv) == 1);
        assertTrue(texts(row(rv, 0)).contains("王五"));
    }

    @Test
    public void savingANewAddressStoresItAsTheFirstDefault() {
        Store.User user = TestBackend.signIn("13610000205");
        ChangeAddressActivity editor = openEditor(null);
        // The name is given with spaces around it, and the stored name has none.
        fill(editor, " 赵六 ", "13600000004", "学院路4号");
        pickFirstRegion(editor);
        editor.findViewById(R.id.tv_save_address).performClick();
        TestBackend.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Object saved = itemsOf("addresses", user.id).get(0);
        assertEquals("赵六", field(saved, "name"));
        assertEquals("学院路4号", field(saved, "address"));
        assertFalse(((String) field(saved, "province")).isEmpty());
        // The user's only address becomes the default even though the toggle was never touched.
        assertEquals(1, field(saved, "isDefault"));
    }

    @Test
    public void missingFieldsAreRefusedBeforeAnyRequest() {
        Store.User user = TestBackend.signIn("13610000206");
        ChangeAddressActivity editor = openEditor(null);
        // A name of only spaces counts as missing. Once a name is given, the missing region is
        // reported next, so the checks run in that order.
        fill(editor, "  ", "13600000004", "学院路4号");
        editor.findViewById(R.id.tv_save_address).performClick();
        assertEquals("请输入收货人信息", ShadowToast.getTextOfLatestToast());
        fill(editor, "赵六", "13600000004", "学院路4号");
        editor.findViewById(R.id.tv_save_address).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        // No address exists afterwards, so neither refusal led to a saved address.
        assertTrue(itemsOf("addresses", user.id).isEmpty());
    }

    @Test
    public void theServersRefusalIsShownAndTheEditorStays() {
        TestBackend.signIn("13610000207");
        ChangeAddressActivity editor = openEditor(null);
        // The five-digit phone passes the editor's own checks but is refused by the backend, and
        // the backend's message appears as a toast.
        fill(editor, "赵六", "12345", "学院路4号");
        pickFirstRegion(editor);
        editor.findViewById(R.id.tv_save_address).performClick();
        TestBackend.waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void editingKeepsTheAddressAndMakesItTheDefault() {
        Store.User user = TestBackend.signIn("13610000208");
        addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        int id = addAddress(user.token, "李四", "13600000002", "文二路2号", false);
        // The bean's first argument is the saved id, so saving updates that address rather than
        // adding one. The count of two shows that no third address appears.
        ChangeAddressActivity editor = openEditor(new AddressListBean.ListBean(id, "李四", "13600000002", "浙江省", "杭州市", "西湖区", "文二路2号", 0));
        assertEquals("浙江省杭州市西湖区", ((TextView) editor.findViewById(R.id.tv_address_province)).getText().toString());
        ((TextView) editor.findViewById(R.id.et_address_tower)).setText("文二路22号");
        ((android.widget.CompoundButton) editor.findViewById(R.id.toggle_button)).setChecked(true);
        editor.findViewById(R.id.tv_save_address).performClick();
        TestBackend.waitFor(editor::isFinishing);
        assertEquals(2, itemsOf("addresses", user.id).size());
        Object edited = shopMap("addresses").get(id);
        assertEquals("文二路22号", field(edited, "address"));
        assertEquals(1, field(edited, "isDefault"));
        // Making the edited address the default clears the mark on the first one.
        assertEquals(0, field(itemsOf("addresses", user.id).get(0), "isDefault"));
    }
}
