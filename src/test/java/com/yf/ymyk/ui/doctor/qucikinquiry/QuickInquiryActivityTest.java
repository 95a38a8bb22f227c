/*
 * Tests quick inquiry: the user picks a kind without choosing a doctor, and the order goes to the
 * doctor on duty at the quick price. open() signs in, waits for both kinds, and lays the list out
 * so that choose() can click a row. next() collects the launch that start produced. The text kind
 * goes through the order form, and the test then finds the resulting order on the server by
 * reflection. The video kind goes to booking, and start with no kind chosen only shows a prompt.
 */
package com.yf.ymyk.ui.doctor.qucikinquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;
import com.yf.ymyk.ui.video.VideoConsultationActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quick inquiry: a kind at the quick price, with the doctor on duty. */
@RunWith(RobolectricTestRunner.class)
public class QuickInquiryActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Lays the list out at its full content height after both kinds load, so both rows have view
     * holders when choose is called.
     */
    private QuickInquiryActivity open(String phone) {
        TestBackend.signIn(phone);
        QuickInquiryActivity a = Robolectric.buildActivity(QuickInquiryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return a;
    }

    /**
     * Depends on open() having laid the list out; without that the holder lookup returns null.
     */
    private static void choose(QuickInquiryActivity a, int position) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    @Test
    public void aQuickTextInquiryIsOrderedAtTheQuickPriceWithTheDoctorOnDuty() {
        Store.User user = TestBackend.signIn("13610006001");
        QuickInquiryActivity a = open("13610006001");
        // Re-reads the server's user record for the token from the first sign-in, whose id is the
        // one orders carry.
        user = server.store.userOfToken(user.token);
        choose(a, 0);
        assertEquals("图文问诊 ￥20.00", ((TextView) a.findViewById(R.id.start)).getText().toString());
        a.findViewById(R.id.start).performClick();
        Intent form = next();
        assertEquals(DoctorInquiryDetailPushActivity.class.getName(), form.getComponent().getClassName());
        // Quick text uses questionType "3", where a text inquiry from a doctor's page uses "1".
        assertEquals("3", form.getStringExtra("questionType"));

        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, form).setup().get();
        push.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> next() != null);
        // Keeps the last of this user's orders in map order; if none matched, order stays null and
        // the field reads below throw.
        Object order = null;
        for (Object o : ((Map<?, ?>) field(field(server, "shop"), "orders")).values()) {
            if ((int) field(o, "userId") == user.id) {
                order = o;
            }
        }
        assertEquals("20.00", field(order, "amount"));
        // The order is charged at the quick price and assigned to doctor 101, the doctor on duty.
        assertEquals(101, field(field(order, "doctor"), "userId"));
    }

    @Test
    public void aQuickVideoInquiryBooksATime() {
        QuickInquiryActivity a = open("13610006002");
        choose(a, 1);
        a.findViewById(R.id.start).performClick();
        Intent intent = next();
        assertEquals(VideoConsultationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("50.00", intent.getStringExtra("amount"));
        // Quick video uses questionType "4" and the quick video price.
        assertEquals("4", intent.getStringExtra("questionType"));
    }

    @Test
    public void startWithoutAKindOnlyAsks() {
        QuickInquiryActivity a = open("13610006003");
        a.findViewById(R.id.start).performClick();
        assertEquals("请先选择问诊类型", ShadowToast.getTextOfLatestToast());
        // No kind chosen: only the prompt appears and nothing is launched.
        assertNull(next());
    }
}
