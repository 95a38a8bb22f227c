/*
 * Drives the consult order detail screen under Robolectric against the test backend. Each test
 * signs in with its own phone number and creates a consult order through pay/create/order. It then
 * moves the order to a state with ShopRoutes.markPaid or a status call, opens the detail, and
 * checks which buttons show and which screen each one starts. open waits for the order type label
 * to read the expected text, and the tests treat that as the sign that the order has loaded. Until
 * then the layout is still empty.
 */
package com.yf.ymyk.ui.mineinquiry.detail;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.order;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;
import com.yf.ymyk.ui.mineinquiry.evaluate.EvaluateActivity;
import com.yf.ymyk.ui.video.reschedule.VideoConsultationAgainActivity;
import com.yf.ymyk.widget.SimpleSelectDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The detail of a consult order (text consult with doctor 101, 50.00). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Creates the text consult (question_type 1) with doctor 101 for the signed-in user. It
     * returns the id found at data.order_ID in the JSON reply.
     */
    private static int consult(Store.User user) {
        return call("POST", "pay/create/order", user.token, "{\"question_type\":\"1\",\"user_ID\":\"101\"}")
                .get("data").getAsJsonObject().get("order_ID").getAsInt();
    }

    /**
     * Default for text consults: waits for the type label those orders show.
     */
    private OrderDetailActivity open(int orderId) {
        return open(orderId, "订单类型：图文问诊");
    }

    private OrderDetailActivity open(int orderId, String type) {
        // The order id goes in as a String extra. The screens the detail starts get it back as an
        // int extra in some cases and as a String in others, as the tests below check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_ID", String.valueOf(orderId));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Polls until the type label matches. Passing the wrong type string, as a video consult
        // would need, keeps the wait from ever seeing a match.
        TestBackend.waitFor(() -> type.equals(text(detail, R.id.typeTxt)));
        return detail;
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidConsultIsPaidFromItsDoctorsPage() {
        Store.User user = TestBackend.signIn("13610002501");
        int id = consult(user);
        OrderDetailActivity detail = open(id);
        // The doctor's name and the continue-paying label are what an order straight from create
        // shows.
        assertEquals("张明", text(detail, R.id.name));
        assertEquals("继续支付", text(detail, R.id.inquiry));
        assertEquals(View.GONE, detail.findViewById(R.id.inquiryAgain).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_evaluate).getVisibility());
        // Paying an unpaid consult does not open a payment screen directly. It goes to the doctor
        // push page, with the order id as an int extra.
        detail.findViewById(R.id.inquiry).performClick();
        Intent pay = nextStarted();
        assertEquals(DoctorInquiryDetailPushActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getIntExtra("order_ID", 0));
    }

    @Test
    public void aPaidConsultNotYetTakenIsRefundedOnConfirmation() {
        Store.User user = TestBackend.signIn("13610002502");
        int id = consult(user);
        // markPaid moves the order to paid on the server without any payment flow, leaving it paid
        // but not yet taken.
        ShopRoutes.markPaid(TestBackend.get(), id);
        OrderDetailActivity detail = open(id);
        assertEquals("申请退款", text(detail, R.id.inquiry));
        detail.findViewById(R.id.inquiry).performClick();
        // A one-slot array lets the lambda record the dialog, because lambdas may only capture
        // effectively final locals.
        Fragment[] dialog = new Fragment[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // Keeps the last SimpleSelectDialogFragment whose view exists. The view check
                // holds off until the dialog is laid out, so its save button can be clicked.
                dialog[0] = f instanceof SimpleSelectDialogFragment && f.getView() != null ? f : dialog[0];
            }
            return dialog[0] != null;
        });
        dialog[0].getView().findViewById(R.id.save).performClick();
        // Confirming refunds the order and closes the screen. Status 5 on the server record and
        // the toast with the 50.00 amount show that the refund reached the backend.
        TestBackend.waitFor(detail::isFinishing);
        assertEquals(5, field(order(id), "status"));
        assertEquals("已退款 50.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedConsultCanBeEvaluated() {
        Store.User user = TestBackend.signIn("13610002503");
        int id = consult(user);
        ShopRoutes.markPaid(TestBackend.get(), id);
        // Type 3 on order/update/status puts the paid consult into the finished state, where the
        // evaluate action is offered.
        call("POST", "order/update/status", user.token, "{\"order_ID\":\"" + id + "\",\"type\":\"3\"}");
        OrderDetailActivity detail = open(id);
        detail.findViewById(R.id.tv_evaluate).performClick();
        Intent evaluate = nextStarted();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(String.valueOf(id), evaluate.getStringExtra("order_ID"));
        // is_appraise 0 marks the order as not yet evaluated. The -1 default makes a missing extra
        // fail this check instead of passing by accident.
        assertEquals(0, evaluate.getIntExtra("is_appraise", -1));
    }

    @Test
    public void aPaidVideoConsultOpensItsRescheduling() {
        Store.User user = TestBackend.signIn("13612000003");
        // question_type 2 with doctor 103 makes a video consult, so open is told to wait for the
        // video type label.
        int id = call("POST", "pay/create/order", user.token, "{\"question_type\":\"2\",\"user_ID\":\"103\"}")
                .get("data").getAsJsonObject().get("order_ID").getAsInt();
        ShopRoutes.markPaid(TestBackend.get(), id);
        OrderDetailActivity detail = open(id, "订单类型：视频问诊");
        // For a paid video consult, inquiryAgain leads to rescheduling rather than to a new
        // consult.
        detail.findViewById(R.id.inquiryAgain).performClick();
        Intent again = nextStarted();
        assertEquals(VideoConsultationAgainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(id, again.getIntExtra("order_ID", 0));
    }
}
