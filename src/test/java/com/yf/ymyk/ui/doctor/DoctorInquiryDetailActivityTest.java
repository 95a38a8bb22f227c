/*
 * Tests the doctor's inquiry page: the doctor's name and title, the two consultation kinds, and
 * the screen the start button opens for each. open() signs in, builds the page for a doctor id and
 * waits for both kinds to load. clickItem() then picks a kind, and next() collects the launch that
 * start produced. The static clickItem, field and lastOrderOf are reused by
 * VideoConsultationFlowTest, and field and lastOrderOf read the server's order map by reflection.
 * The last test places and pays an order before reopening the page, to show that start then leads
 * straight to the chat.
 */
package com.yf.ymyk.ui.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.chat.ui.ChatActivity;
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity;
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

/** The doctor's inquiry page: the doctor, the consultation kinds with prices, and where "start" leads. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInquiryDetailActivityTest {
    private HealthServer server;
    /**
     * Set by open() and read afterwards by the paid-order test to find this user's order.
     */
    private backend.Store.User user;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    private DoctorInquiryDetailActivity open(String phone, String doctorId) {
        user = TestBackend.signIn(phone);
        DoctorInquiryDetailActivity a = Robolectric.buildActivity(DoctorInquiryDetailActivity.class,
                new Intent().putExtra("userID", doctorId)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The page is usable only once both kinds are in the list; callers rely on this before
        // clicking.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return a;
    }

    /**
     * The AT_MOST height of 4000 lets the list take its content height, so both rows get laid out
     * and have view holders before the click.
     */
    static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads a field declared on the object's own class (getDeclaredField does not search
     * superclasses) and casts it unchecked to the caller's type. A missing field or failed read
     * becomes an AssertionError, so the test fails instead of erroring.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The id of the user's newest order on the server. */
    static int lastOrderOf(HealthServer server, int userId) {
        Map<Integer, ?> orders = field(field(server, "shop"), "orders");
        int orderId = 0;
        for (Map.Entry<Integer, ?> e : orders.entrySet()) {
            // Unboxes the stored userId to compare ids; a null userId would throw here.
            if ((int) field(e.getValue(), "userId") == userId) {
                orderId = e.getKey();
            }
        }
        return orderId;
    }

    @Test
    public void textConsultationOpensTheOrderFormWithTheDoctorsPrice() {
        DoctorInquiryDetailActivity a = open("13610002001", "101");
        assertEquals("张明", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("主任医师|心内科", ((TextView) a.findViewById(R.id.memberAndDept)).getText().toString());
        clickItem(a.findViewById(R.id.recyclerView), 0);
        // Choosing a kind rewrites the start button to the kind's name and this doctor's price for
        // it.
        assertEquals("图文问诊 ￥50.00", ((TextView) a.findViewById(R.id.start)).getText().toString());
        a.findViewById(R.id.start).performClick();
        Intent intent = next();
        assertEquals(DoctorInquiryDetailPushActivity.class.getName(), intent.getComponent().getClassName());
        // The amount, the doctor and team ids, and questionType "1" for text all travel as String
        // extras to the order form.
        assertEquals("50.00", intent.getStringExtra("amount"));
        assertEquals("101", intent.getStringExtra("user_ID"));
        assertEquals("1", intent.getStringExtra("group_ID"));
        assertEquals("1", intent.getStringExtra("questionType"));
    }

    @Test
    public void startWithoutAChosenKindOnlyAsks() {
        DoctorInquiryDetailActivity a = open("13610002002", "101");
        a.findViewById(R.id.start).performClick();
        assertEquals("请先选择问诊类型", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect: no screen is started.
        assertNull(next());
    }

    @Test
    public void videoConsultationBooksATimeWithTheDoctorsHours() {
        // Doctor 103 has video hours set, and they are handed on as video_time.
        DoctorInquiryDetailActivity a = open("13610002003", "103");
        clickItem(a.findViewById(R.id.recyclerView), 1);
        a.findViewById(R.id.start).performClick();
        Intent intent = next();
        assertEquals(VideoConsultationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("80.00", intent.getStringExtra("amount"));
        assertEquals("周三 14:00-16:00", intent.getStringExtra("video_time"));
        assertEquals("2", intent.getStringExtra("questionType"));
    }

    @Test
    public void videoWithADoctorWithoutHoursIsRefused() {
        // Doctor 102 has no video hours, so the video kind is refused before anything is launched.
        DoctorInquiryDetailActivity a = open("13610002004", "102");
        clickItem(a.findViewById(R.id.recyclerView), 1);
        a.findViewById(R.id.start).performClick();
        assertEquals("该医生未设置视频接诊时间", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void aPaidTextConsultationGoesStraightToTheChat() {
        // First a text order is placed through the form, and markPaid flips it on the server, so
        // the page opened next sees a paid consultation with doctor 101.
        DoctorInquiryDetailActivity first = open("13610002005", "101");
        clickItem(first.findViewById(R.id.recyclerView), 0);
        first.findViewById(R.id.start).performClick();
        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, next()).setup().get();
        push.findViewById(R.id.tv_submit).performClick();
        // A launch from the form means the order now exists on the server, so lastOrderOf can find
        // it.
        TestBackend.waitFor(() -> shadowOf(push).getNextStartedActivity() != null);
        int orderId = lastOrderOf(server, user.id);
        backend.ShopRoutes.markPaid(server, orderId);

        DoctorInquiryDetailActivity a = Robolectric.buildActivity(DoctorInquiryDetailActivity.class,
                new Intent().putExtra("userID", "101")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickItem(list, 0);
        a.findViewById(R.id.start).performClick();
        // With a paid order, start goes to the chat with the doctor's chat id and that order's id,
        // instead of to the order form.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("doctor101", intent.getStringExtra("userId"));
        assertEquals(String.valueOf(orderId), intent.getStringExtra("orderId"));
    }
}
