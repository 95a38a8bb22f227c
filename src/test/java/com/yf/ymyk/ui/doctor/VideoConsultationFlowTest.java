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
import com.yf.ymyk.ui.pay.PayControlActivity;
import com.yf.ymyk.ui.video.VideoConsultationActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        DoctorInquiryDetailActivity detail = Robolectric.buildActivity(DoctorInquiryDetailActivity.class,
                new Intent().putExtra("userID", "103")).setup().get();
        RecyclerView kinds = detail.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> kinds.getAdapter().getItemCount() == 2);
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
        assertEquals("请选择是否就该病情到医院就诊过", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.cancelButton).performClick();
        video.findViewById(R.id.next).performClick();

        Intent[] pay = new Intent[1];
        TestBackend.waitFor(() -> (pay[0] = next()) != null);
        assertEquals(PayControlActivity.class.getName(), pay[0].getComponent().getClassName());
        int orderId = DoctorInquiryDetailActivityTest.lastOrderOf(server, user.id);
        assertEquals(orderId, pay[0].getIntExtra("orderID", -1));
        String shownAge = ((TextView) video.findViewById(R.id.addSexAge)).getText().toString().replace("岁", "");
        Map<?, ?> orders = field(field(server, "shop"), "orders");
        assertEquals(shownAge, ((Map<?, ?>) field(orders.get(orderId), "extra")).get("patient_age"));
    }
}
