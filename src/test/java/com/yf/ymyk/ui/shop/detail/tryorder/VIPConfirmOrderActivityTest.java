/*
 * Checks the member trial confirm screen. It opens with goods, trial device and doctor ids, then
 * loads the goods and the user's default address. Another address is then picked by calling
 * onActivityResult directly. Committing stores a trial order that carries the doctor and the
 * picked address, then opens payment for it.
 */
package com.yf.ymyk.ui.shop.detail.tryorder;

import static com.yf.ymyk.ui.ShopFixture.addAddress;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.ordersOf;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.ui.pay.PayControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VIPConfirmOrderActivityTest {

    @Test
    public void aMembersTrialIsOrderedWithTheirDoctorToThePickedAddress() {
        Store.User user = TestBackend.signIn("13610002601");
        addAddress(user.token, "李四", "13600000002", "文二路2号", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPConfirmOrderActivity.class)
                .putExtra("goodsId", "3").putExtra("tryGoodsId", "31").putExtra("doctorUserID", "101");
        VIPConfirmOrderActivity confirm = Robolectric.buildActivity(VIPConfirmOrderActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> "心电贴试用装".equals(((TextView) confirm.findViewById(R.id.tv_name)).getText().toString()));
        // The saved default address fills the receiver first; waiting for it means the later
        // result replaces it rather than racing the load.
        TestBackend.waitFor(() -> "李四".equals(((TextView) confirm.findViewById(R.id.tv_address_name)).getText().toString()));
        // The result under request code 10001 carries an address bean in the extra bean, and it
        // replaces the default receiver.
        confirm.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("bean",
                new AddressListBean.ListBean(9, "王五", "13600000003", "浙江省", "杭州市", "西湖区", "文一路3号", 0)));

        confirm.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(confirm::isFinishing);
        Object order = ordersOf(user.id).get(0);
        assertEquals(6, field(order, "type"));
        // The doctor id goes in as the string extra 101 and comes back as numeric user id 101.
        assertEquals(101, field(field(order, "doctor"), "userId"));
        assertEquals("王五", field(order, "receiveName"));
        // The stored address joins province, city, district and street with no separator, as the
        // expected value shows.
        assertEquals("浙江省杭州市西湖区文一路3号", field(order, "receiveAddress"));
        Intent pay = nextStarted();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // Payment is opened for the order just stored, keyed by its numeric id.
        assertEquals((int) field(order, "id"), pay.getIntExtra("orderID", 0));
    }
}
