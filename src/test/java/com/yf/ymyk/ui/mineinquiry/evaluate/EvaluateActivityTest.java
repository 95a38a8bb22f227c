/*
 * Exercises the consult evaluation screen. paidConsult creates and pays a text consult, and open
 * starts EvaluateActivity with the same order_ID String and is_appraise int that the order detail
 * sends. With is_appraise 0, the user picks an inquiry score, a service score and a remark and
 * submits them, and the server stores them on the order. With 1, the screen loads an evaluation
 * already posted through appraise/order/question and shows it without a way to submit.
 */
package com.yf.ymyk.ui.mineinquiry.evaluate;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.order;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    /** A paid text consult with doctor 101. */
    private static int paidConsult(Store.User user) {
        // Same request as the order detail test: question_type 1 with doctor 101.
        int id = call("POST", "pay/create/order", user.token, "{\"question_type\":\"1\",\"user_ID\":\"101\"}")
                .get("data").getAsJsonObject().get("order_ID").getAsInt();
        ShopRoutes.markPaid(TestBackend.get(), id);
        return id;
    }

    /**
     * appraised is 0 for a new evaluation and 1 for viewing an existing one.
     */
    private EvaluateActivity open(int orderId, int appraised) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("order_ID", String.valueOf(orderId)).putExtra("is_appraise", appraised);
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void submittingSendsBothScoresAndTheRemark() {
        Store.User user = TestBackend.signIn("13610001201");
        int id = paidConsult(user);
        EvaluateActivity evaluate = open(id, 0);
        // These buttons set the two scores. The order stores them as the array {3, 4}, with the
        // inquiry score first.
        evaluate.findViewById(R.id.rb_inquiry_3).performClick();
        evaluate.findViewById(R.id.rb_service_4).performClick();
        ((TextView) evaluate.findViewById(R.id.et_remark)).setText(" 医生很耐心 ");
        // Submitting must toast success and close the screen before the stored values are checked.
        evaluate.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[]{3, 4}, (int[]) field(order(id), "appraise"));
        // The padded remark comes back trimmed, so trimming happens between the text field and the
        // record.
        assertEquals("医生很耐心", field(order(id), "appraiseRemark"));
    }

    @Test
    public void withoutScoresTheServersRefusalIsShown() {
        Store.User user = TestBackend.signIn("13610001202");
        int id = paidConsult(user);
        EvaluateActivity evaluate = open(id, 0);
        // With no score picked, the refusal comes back as the server's toast. The screen stays
        // open and appraise stays null.
        evaluate.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> "评分不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(evaluate.isFinishing());
        assertNull(field(order(id), "appraise"));
    }

    @Test
    public void anEvaluatedOrderShowsItsEvaluationReadOnly() {
        Store.User user = TestBackend.signIn("13610001203");
        int id = paidConsult(user);
        // Posts an evaluation directly, with scores 2 and 1 and a remark, so the screen has one to
        // load.
        call("POST", "appraise/order/question", user.token, "{\"order_id\":\"" + id + "\",\"appraise_question\":2,\"appraise_service\":1,\"remark\":\"还行\"}");
        EvaluateActivity evaluate = open(id, 1);
        // The remark appears only after the evaluation is fetched, so waiting on it means the
        // whole view has been filled.
        TestBackend.waitFor(() -> "还行".equals(((TextView) evaluate.findViewById(R.id.et_remark)).getText().toString()));
        assertEquals(View.GONE, evaluate.findViewById(R.id.tv_submit).getVisibility());
        // In read-only mode the score buttons are disabled; rb_inquiry_1 is checked as a sample of
        // them.
        assertFalse(evaluate.findViewById(R.id.rb_inquiry_1).isEnabled());
    }
}
