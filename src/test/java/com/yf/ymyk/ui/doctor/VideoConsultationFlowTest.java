/*
 * Runs the whole video consultation: the doctor's page, then VideoConsultationActivity's three
 * steps, then the payment screen. The server's user is given a name and birthday, and the main
 * screen's mine tab is opened so the app loads them into AccountManager; the third step shows them
 * as the default patient. Each step's views are waited for before clicking, because a step's
 * layout only appears after the previous next click. The test ends by checking the payment launch
 * against the server's newest order and the patient fields stored in that order's extra map.
 */
package com.yf.ymyk.ui.doctor;

import static org.junit.Assert.assertEquals;
import static com.yf.ymyk.ui.doctor.DoctorInquiryDetailActivityTest.field;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity;
import com.yf.ymyk.ui.main.MainActivity;
import com.yf.ymyk.ui.pay.PayControlActivity;
import com.yf.ymyk.ui.video.VideoConsultationActivity;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

/** The video consultation's three steps (day, condition, earlier visit), from the doctor's page to payment. */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultationFlowTest {
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void threeStepsOrderTheVideoConsultationAndOpenPayment() {
        HealthServer server = TestBackend.get();
        backend.Store.User user = TestBackend.signIn("13619990001");
        // Set on the server's record before any profile load, so the app's profile request returns
        // them.
        user.name = "蒋文华";
        user.birthday = "1958-03-21";
        // The main screen's mine tab loads the profile, which the third step shows as the default patient.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_main_mine).performClick();
        TestBackend.waitFor(() -> "蒋文华".equals(AccountManager.getName()));
        // Drains the launches made by the main screen, so the later next() calls see only this
        // flow's screens.
        while (next() != null) {
        }
        DoctorInquiryDetailActivity detail = Robolectric.buildActivity(DoctorInquiryDetailActivity.class,
                new Intent().putExtra("userID", "103")).setup().get();
        RecyclerView kinds = detail.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> kinds.getAdapter().getItemCount() == 2);
        // Position 1 is the video kind; doctor 103 has hours, so start opens the video booking.
        DoctorInquiryDetailActivityTest.clickItem(kinds, 1);
        detail.findViewById(R.id.start).performClick();

        VideoConsultationActivity video = Robolectric.buildActivity(VideoConsultationActivity.class, next()).setup().get();
        TestBackend.waitFor(() -> video.findViewById(R.id.next) != null);
        video.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> video.findViewById(R.id.editContent) != null);
        ((EditText) video.findViewById(R.id.editContent)).setText("胸闷一周");
        video.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> video.findViewById(R.id.confirmButton) != null);
        video.findViewById(R.id.next).performClick();
        // Pressing next on the third step with neither answer chosen only shows a prompt; choosing
        // the cancel option then lets next go on to the order.
        assertEquals("请选择是否就该病情到医院就诊过", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.cancelButton).performClick();
        video.findViewById(R.id.next).performClick();

        // A one-slot array lets the lambda store the intent it found while it is polled.
        Intent[] pay = new Intent[1];
        TestBackend.waitFor(() -> (pay[0] = next()) != null);
        assertEquals(PayControlActivity.class.getName(), pay[0].getComponent().getClassName());
        int orderId = DoctorInquiryDetailActivityTest.lastOrderOf(server, user.id);
        assertEquals(orderId, pay[0].getIntExtra("orderID", -1));
        // The expected age is worked out from the birthday and today's date in the same way, so
        // the check holds on any day; before March 21 in a given year the count is one lower.
        String age = String.valueOf(Period.between(LocalDate.of(1958, 3, 21), LocalDate.now()).getYears());
        assertEquals(age + "岁", ((TextView) video.findViewById(R.id.addSexAge)).getText().toString());
        Map<?, ?> orders = field(field(server, "shop"), "orders");
        // The order's extra map must hold the same age as a String, with the name and birthday as
        // given, showing the default patient was sent with the order.
        Map<?, ?> extra = (Map<?, ?>) field(orders.get(orderId), "extra");
        assertEquals(age, extra.get("patient_age"));
        assertEquals("蒋文华", extra.get("patient_name"));
        assertEquals("1958-03-21", extra.get("patient_birthday"));
    }
}
