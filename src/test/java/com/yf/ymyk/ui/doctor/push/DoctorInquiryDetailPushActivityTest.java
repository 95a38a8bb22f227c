/*
 * Tests the text consultation order form. It is opened with the extras the doctor's page passes,
 * and submit() fills the remark, presses submit and returns the screen that opens next. ordersOf()
 * reads the server's order map by reflection to check how many orders exist and what they hold.
 * The tests cover a new unpaid order, reopening an unpaid order, a refused second order while one
 * is paid and in service, and resubmitting after payment was cancelled, which must pay the same
 * order rather than create another.
 */
package com.yf.ymyk.ui.doctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.HealthServer;
import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.pay.PayControlActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The text consultation order form: a description (and photos) make an unpaid order, then payment opens. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInquiryDetailPushActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /** The extras the doctor's inquiry page passes for a text consultation with 张明 (101). */
    private static Intent withZhangMing(int orderId, int orderStatus) {
        return new Intent().putExtra("amount", "50.00").putExtra("group_ID", "1").putExtra("user_ID", "101")
                .putExtra("order_ID", orderId).putExtra("order_Status", orderStatus).putExtra("hospital_id", "1")
                .putExtra("user_name", "doctor101").putExtra("questionType", "1");
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's orders on the server, oldest first. */
    private List<Object> ordersOf(Store.User user) {
        List<Object> mine = new ArrayList<>();
        for (Object o : ((Map<?, ?>) field(field(server, "shop"), "orders")).values()) {
            if ((int) field(o, "userId") == user.id) {
                mine.add(o);
            }
        }
        return mine;
    }

    /**
     * Each call builds its own form from the extras. A null remark leaves the field as loaded, and
     * the first launch after submit is returned.
     */
    private Intent submit(Intent extras, String remark) {
        DoctorInquiryDetailPushActivity a = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, extras).setup().get();
        TestBackend.waitFor(() -> true);
        if (remark != null) {
            ((EditText) a.findViewById(R.id.et_remark)).setText(remark);
        }
        a.findViewById(R.id.tv_submit).performClick();
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void submitMakesAnUnpaidOrderAndOpensPayment() {
        Store.User user = TestBackend.signIn("13610005001");
        DoctorInquiryDetailPushActivity a = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, withZhangMing(0, 0)).setup().get();
        // Only the amount display is checked on this instance; the order itself is placed through
        // a second form built by submit.
        assertEquals("￥50.00", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        Intent pay = submit(withZhangMing(0, 0), "胸闷两天，夜间加重");
        Object order = ordersOf(user).get(0);
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(field(order, "id"), pay.getIntExtra("orderID", 0));
        assertEquals("doctor101", pay.getStringExtra("userName"));
        assertEquals("胸闷两天，夜间加重", field(order, "remark"));
        assertEquals("50.00", field(order, "amount"));
        assertEquals(101, field(field(order, "doctor"), "userId"));
        // Status 0 is what a freshly made, unpaid order holds; it must carry the remark, amount
        // and doctor 101 as passed in.
        assertEquals(0, field(order, "status"));
    }

    @Test
    public void anUnpaidOrderReopenedShowsItsTextAndGoesToPaymentWithoutANewOrder() {
        Store.User user = TestBackend.signIn("13610005002");
        submit(withZhangMing(0, 0), "头晕");
        int orderId = (int) field(ordersOf(user).get(0), "id");

        // Reopened with the real order id, the form loads the stored remark; submit then opens
        // payment at once, without waiting for the server, and no second order appears.
        DoctorInquiryDetailPushActivity a = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, withZhangMing(orderId, 0)).setup().get();
        TestBackend.waitFor(() -> "头晕".equals(((EditText) a.findViewById(R.id.et_remark)).getText().toString()));
        a.findViewById(R.id.tv_submit).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getIntExtra("orderID", 0));
        assertEquals(1, ordersOf(user).size());
    }

    @Test
    public void aSecondOrderWhileOneIsInServiceShowsTheServersRefusal() {
        Store.User user = TestBackend.signIn("13610005003");
        submit(withZhangMing(0, 0), "心慌");
        // Paying the first order puts it in service, so the server refuses a new one with its
        // message, and the form stays open with the count still at 1.
        ShopRoutes.markPaid(server, (int) field(ordersOf(user).get(0), "id"));

        DoctorInquiryDetailPushActivity a = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, withZhangMing(0, 0)).setup().get();
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> "您已经有进行中的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(1, ordersOf(user).size());
    }

    @Test
    public void submittingAgainAfterCancellingPaymentPaysTheSameOrder() {
        Store.User user = TestBackend.signIn("13610005004");
        DoctorInquiryDetailPushActivity a = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, withZhangMing(0, 0)).setup().get();
        ((EditText) a.findViewById(R.id.et_remark)).setText("咳嗽一周");
        a.findViewById(R.id.tv_submit).performClick();
        Intent[] pay = new Intent[1];
        TestBackend.waitFor(() -> (pay[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A cancelled payment result returns to the same form instance, which still knows the
        // order it created.
        shadowOf(a).receiveResult(pay[0], Activity.RESULT_CANCELED, null);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the repeat-tap filter
        a.findViewById(R.id.tv_submit).performClick();
        Intent[] again = new Intent[1];
        TestBackend.waitFor(() -> (again[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PayControlActivity.class.getName(), again[0].getComponent().getClassName());
        // The second payment must carry the same order id, and the user must still have only one
        // order.
        assertEquals(pay[0].getIntExtra("orderID", 0), again[0].getIntExtra("orderID", 0));
        assertEquals(1, ordersOf(user).size());
    }
}
