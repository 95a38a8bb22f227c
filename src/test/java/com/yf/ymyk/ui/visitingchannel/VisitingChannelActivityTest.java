/*
 * Tests the visiting channel of hospital 1: the hospital name, its department tabs, and a doctor
 * list that the chosen department filters. Tapping a doctor opens the booking form, which is then
 * driven end to end. A captcha is requested, read back from the server's store, and entered along
 * with the patient details. The search button passes the hospital id on to the search screen.
 */
package com.yf.ymyk.ui.visitingchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity;
import com.yf.ymyk.ui.search.SearchActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A hospital's visiting channel: its departments and doctors; a doctor is booked through the form. */
@RunWith(RobolectricTestRunner.class)
public class VisitingChannelActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Measures the list at full phone width with an unspecified height, so the RecyclerView lays
     * out every item rather than only those that fit a screen. It is then laid out at the height
     * it measured.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT searches the view and its descendants for text
     * containing the string, ignoring case, so any matching label counts.
     */
    private static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static VisitingChannelActivity open(String phone) {
        TestBackend.signIn(phone);
        VisitingChannelActivity a = Robolectric.buildActivity(VisitingChannelActivity.class,
                new Intent().putExtra("hospital_ID", 1)).setup().get();
        RecyclerView doctors = a.findViewById(R.id.contentRecyclerView);
        // The hospital's data loads asynchronously; two doctors in the list means the unfiltered
        // doctor list has arrived.
        TestBackend.waitFor(() -> doctors.getAdapter().getItemCount() == 2);
        return a;
    }

    @Test
    public void aDepartmentShowsItsDoctors() {
        VisitingChannelActivity a = open("13610015001");
        assertEquals("市第一人民医院", ((TextView) a.findViewById(R.id.name)).getText().toString());
        RecyclerView depts = laidOut(a.findViewById(R.id.titleRecyclerView));
        assertEquals(2, depts.getAdapter().getItemCount());
        assertTrue(shows(itemAt(depts, 1), "呼吸内科"));
        // Choosing department 1 narrows the doctor list from two doctors to one.
        itemAt(depts, 1).performClick();
        RecyclerView doctors = laidOut(a.findViewById(R.id.contentRecyclerView));
        assertEquals(1, doctors.getAdapter().getItemCount());
        assertTrue(shows(itemAt(doctors, 0), "王强"));
    }

    @Test
    public void aDoctorTappedIsBookedThroughTheForm() {
        VisitingChannelActivity a = open("13610015002");
        // Tapping doctor 1 starts the booking form. Its intent is taken from the started queue and
        // then used to build the form itself.
        itemAt(laidOut(a.findViewById(R.id.contentRecyclerView)), 1).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoReserveActivity.class.getName(), form.getComponent().getClassName());

        // Building the form from the exact intent the channel sent carries the channel's extras
        // across.
        InfoReserveActivity reserve = Robolectric.buildActivity(InfoReserveActivity.class, form).setup().get();
        ((EditText) reserve.findViewById(R.id.phone)).setText("13610015102");
        reserve.findViewById(R.id.verifyButton).performClick();
        // Requesting the code is asynchronous; once the server's store holds a captcha for the
        // number, it can be read and typed in below.
        TestBackend.waitFor(() -> server.store.captchaOf("13610015102") != null);
        ((EditText) reserve.findViewById(R.id.name)).setText("李雷");
        ((EditText) reserve.findViewById(R.id.idCard)).setText("11010119850612002X");
        ((EditText) reserve.findViewById(R.id.verifyCode)).setText(server.store.captchaOf("13610015102"));
        reserve.findViewById(R.id.start).performClick();
        // The form finishes on a successful booking, and only after that is the success toast
        // checked.
        TestBackend.waitFor(reserve::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchLooksInThisHospital() {
        VisitingChannelActivity a = open("13610015003");
        a.findViewById(R.id.search).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is told which screen opened it and which hospital to search in.
        assertEquals("VisitingChannelActivity", search.getStringExtra("fragmentType"));
        assertEquals(1, search.getIntExtra("hospital_ID", 0));
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolling first brings the position into range, and the fixed 1080 by 1920 layout pass
        // then binds its holder; for a position that was never laid out,
        // findViewHolderForAdapterPosition would return null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
