/*
 * Exercises the trial order form from end to end. open builds the form with a goods id and a trial
 * device id, then waits for the delivery line to show. Each test commits, answers the doctor
 * dialog the commit opens, and inspects the order the backend stored for the user. With no doctor,
 * the order goes straight to payment. Choosing a doctor first opens the doctor list for a result,
 * which is fed back before a second commit. With no saved address, nothing is stored.
 */
package com.yf.ymyk.ui.shop.detail.tryorder;

import static com.yf.ymyk.ui.ShopFixture.addAddress;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.ordersOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.MedicalStaffList;
import com.yf.ymyk.ui.pay.PayControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TryOrderActivityTest {

    private TryOrderActivity open(String goodsId, String tryGoodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TryOrderActivity.class)
                .putExtra("goodsId", goodsId).putExtra("tryGoodsId", tryGoodsId);
        TryOrderActivity order = Robolectric.buildActivity(TryOrderActivity.class, intent).setup().get();
        // Waiting on the delivery label's text means the form's asynchronous load has filled it in
        // before a test taps anything.
        TestBackend.waitFor(() -> "快递配送".equals(((TextView) order.findViewById(R.id.tv_choose_hospital)).getText().toString()));
        return order;
    }

    /** Answers the doctor dialog the commit opens. */
    private static void answerDoctorDialog(TryOrderActivity order, int button) {
        // The dialog is found by its fragment tag and may be added after the click returns, so the
        // lookup is polled before its view is used.
        TestBackend.waitFor(() -> order.getSupportFragmentManager().findFragmentByTag("ChooseDoctorDialogFragment") != null);
        Fragment dialog = order.getSupportFragmentManager().findFragmentByTag("ChooseDoctorDialogFragment");
        dialog.getView().findViewById(button).performClick();
    }

    @Test
    public void aTrialWithoutADoctorIsOrderedToTheFirstAddressAndPaidNext() {
        Store.User user = TestBackend.signIn("13610001901");
        // A default address is saved through the backend before the form opens, so the form can
        // use it as the receiver.
        addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        TryOrderActivity order = open("3", "31");
        assertEquals("心电贴试用装", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("VV-200", ((TextView) order.findViewById(R.id.tv_model_type)).getText().toString());
        TestBackend.waitFor(() -> "张三".equals(((TextView) order.findViewById(R.id.tv_choose_address_name)).getText().toString()));

        order.findViewById(R.id.tv_commit_order).performClick();
        answerDoctorDialog(order, R.id.tv_dialog_negative);
        // Finishing marks a successful commit, after which the stored order is read back.
        TestBackend.waitFor(order::isFinishing);
        Object created = ordersOf(user.id).get(0);
        // The stored order type is 6; the member confirm screen's orders carry the same type.
        assertEquals(6, field(created, "type"));
        // The string extra 31 becomes numeric id 31 on the stored trial device.
        assertEquals(31, field(field(created, "tryDevice"), "id"));
        assertEquals("张三", field(created, "receiveName"));
        Intent pay = nextStarted();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the stored order's numeric id as orderID; the default 0 would
        // show if the extra were missing.
        assertEquals((int) field(created, "id"), pay.getIntExtra("orderID", 0));
    }

    @Test
    public void aChosenDoctorGoesWithTheOrder() {
        Store.User user = TestBackend.signIn("13610001902");
        addAddress(user.token, "张三", "13600000001", "文三路1号", true);
        TryOrderActivity order = open("4", "41");
        TestBackend.waitFor(() -> "张三".equals(((TextView) order.findViewById(R.id.tv_choose_address_name)).getText().toString()));
        order.findViewById(R.id.tv_commit_order).performClick();
        answerDoctorDialog(order, R.id.tv_dialog_positive);
        // Answering yes starts the doctor list for a result; the test hands back a result directly
        // instead of running that list.
        Intent doctors = shadowOf(order).getNextStartedActivityForResult().intent;
        // The returned doctor carries user id 103, which the stored order must record.
        shadowOf(order).receiveResult(doctors, Activity.RESULT_OK, new Intent().putExtra("data",
                new MedicalStaffList("40.00", "", "", "", "王强", "", null, 1, 103)));
        // The order is committed again once the doctor is set; this time the test waits straight
        // for finishing, with no dialog to answer.
        order.findViewById(R.id.tv_commit_order).performClick();
        TestBackend.waitFor(order::isFinishing);
        Object created = ordersOf(user.id).get(0);
        assertEquals(103, field(field(created, "doctor"), "userId"));
        // The stored amount is compared as a two-decimal string.
        assertEquals("99.00", field(created, "amount"));
    }

    @Test
    public void withoutAnAddressNothingIsOrdered() {
        Store.User user = TestBackend.signIn("13610001903");
        // No address is added for this user, so the form has no receiver.
        TryOrderActivity order = open("3", "31");
        order.findViewById(R.id.tv_commit_order).performClick();
        answerDoctorDialog(order, R.id.tv_dialog_negative);
        // Answering no still reaches the address check, which shows a toast and stores no order.
        assertEquals("请新增地址信息", ShadowToast.getTextOfLatestToast());
        assertTrue(ordersOf(user.id).isEmpty());
    }
}
