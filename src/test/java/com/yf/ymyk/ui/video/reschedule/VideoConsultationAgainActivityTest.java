/*
 * Tests moving a video consultation to another day. Each test first orders a consultation through
 * the doctor's order screen, reads the new order's id out of the backend by reflection, and then
 * opens the rescheduling screen for that order. After a successful move the order's stored extra
 * fields are checked. A slot that another patient already holds must come back with the server's
 * refusal while the screen stays open.
 */
package com.yf.ymyk.ui.video.reschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rescheduling a video consultation: today or tomorrow, in the doctor's hours. */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultationAgainActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's own class,
     * not its superclasses, and any lookup failure fails the test as an AssertionError.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's newest order on the server. */
    private Object lastOrderOf(Store.User user) {
        Object last = null;
        // Walks every order the server's shop holds. The order kept is the last match in the map's
        // iteration order, and null comes back when the user has none.
        for (Object o : ((Map<?, ?>) field(field(server, "shop"), "orders")).values()) {
            if ((int) field(o, "userId") == user.id) {
                last = o;
            }
        }
        return last;
    }

    /** An unpaid video consultation with the doctor, ordered through the consultation order screen. */
    private int videoOrder(Store.User user, String doctorId) {
        Intent extras = new Intent().putExtra("amount", "80.00").putExtra("user_ID", doctorId).putExtra("questionType", "2");
        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, extras).setup().get();
        push.findViewById(R.id.tv_submit).performClick();
        // getNextStartedActivity removes the intent it returns, so this wait consumes the screen
        // the submit started; once that screen appears, the order exists and can be looked up.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        return (int) field(lastOrderOf(user), "id");
    }

    private static VideoConsultationAgainActivity rescheduleToTomorrow(int orderId, String hours) {
        VideoConsultationAgainActivity a = Robolectric.buildActivity(VideoConsultationAgainActivity.class,
                new Intent().putExtra("order_ID", orderId).putExtra("video_time", hours)).setup().get();
        TestBackend.waitFor(() -> true);
        RecyclerView days = a.findViewById(R.id.recyclerView);
        // Exactly two days are offered, index 0 for today and index 1 for tomorrow, so clicking
        // index 1 picks tomorrow.
        assertEquals(2, days.getAdapter().getItemCount());
        itemAt(days, 1).performClick();
        a.findViewById(R.id.next).performClick();
        return a;
    }

    @Test
    public void tomorrowIsBookedForTheOrder() {
        Store.User user = TestBackend.signIn("13610018001");
        int orderId = videoOrder(user, "103");
        VideoConsultationAgainActivity a = rescheduleToTomorrow(orderId, "周三 14:00-16:00");
        TestBackend.waitFor(a::isFinishing);
        Map<?, ?> extra = (Map<?, ?>) field(lastOrderOf(user), "extra");
        // LocalDate.toString gives yyyy-MM-dd, so the stored date must be tomorrow in that form.
        // The time slot passes through unchanged from the extra.
        assertEquals(LocalDate.now().plusDays(1).toString(), extra.get("video_date"));
        assertEquals("周三 14:00-16:00", extra.get("video_time"));
    }

    @Test
    public void aSlotAnotherPatientHoldsIsRefusedWithTheServersMessage() {
        Store.User first = TestBackend.signIn("13610018002");
        // The first patient takes the slot with doctor 106, and the test waits until that screen
        // finishes so the slot is held before the second attempt.
        VideoConsultationAgainActivity taken = rescheduleToTomorrow(videoOrder(first, "106"), "周四 09:00-11:00");
        TestBackend.waitFor(taken::isFinishing);

        Store.User second = TestBackend.signIn("13610018003");
        // The doctor and the slot text are the same as above, so the server should find the time
        // already taken.
        VideoConsultationAgainActivity a = rescheduleToTomorrow(videoOrder(second, "106"), "周四 09:00-11:00");
        TestBackend.waitFor(() -> "该时段已被预约".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reschedule leaves the screen open for another choice.
        assertFalse(a.isFinishing());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // A measure and layout pass at a fixed 1080 by 1920 makes the RecyclerView bind view
        // holders; without it, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
