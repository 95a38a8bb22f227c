/*
 * Opens the experts screen for hospital 1 against the test backend and waits for its three
 * department tabs. One test finds the first tab's doctor list inside the ViewPager2 page fragment,
 * clicks a doctor and checks the booking intent's extras. The other goes through the full
 * department picker and checks that its answer moves the pager.
 */
package com.yf.ymyk.ui.appointment.experts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.HospitalDeptInfo;
import com.yf.ymyk.ui.appointment.dept.AppointmentExpertsDeptActivity;
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Expert appointments of a hospital: a tab per department; a doctor opens the booking form as an expert clinic. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentExpertsActivityTest {
    @Before
    public void setUp() {
        // Runs TestBackend.get() before every test, ahead of any sign-in or screen.
        TestBackend.get();
    }

    private static AppointmentExpertsActivity open(String phone) {
        TestBackend.signIn(phone);
        AppointmentExpertsActivity a = Robolectric.buildActivity(AppointmentExpertsActivity.class,
                new Intent().putExtra("hospital_ID", 1)).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        return a;
    }

    @Test
    public void aDoctorOfTheFirstDepartmentOpensTheExpertBooking() {
        AppointmentExpertsActivity a = open("13610016001");
        assertEquals("心内科", ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            // FragmentStateAdapter tags each page fragment with f plus its item id, so f0 is the
            // first tab's page. The fragment or its view may not exist yet, so each poll looks
            // again until the list holds two doctors.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("f0");
            list[0] = f == null || f.getView() == null ? null : f.requireView().findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getAdapter().getItemCount() == 2;
        });
        // Measured with an unbounded height and laid out at the height it asks for, so every row
        // is placed. itemAt then lays the list out again at 1080 by 1920.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list[0].layout(0, 0, 1080, list[0].getMeasuredHeight());
        itemAt(list[0], 1).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoReserveActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("hospital_ID", 0));
        assertEquals(1, form.getIntExtra("dept_ID", 0));
        // Clicking position 1, the second doctor, must send doctor 102 of department 1 at hospital
        // 1, with register_type 2.
        assertEquals(102, form.getIntExtra("doctor_ID", 0));
        assertEquals(2, form.getIntExtra("register_type", 0));
    }

    @Test
    public void aDepartmentPickedFromTheFullListTurnsToItsTab() {
        AppointmentExpertsActivity a = open("13610016002");
        a.findViewById(R.id.tabMore).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AppointmentExpertsDeptActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.intent.getIntExtra("hospital_ID", 0));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("HospitalDeptInfo", new HospitalDeptInfo(5, "骨科")));
        // Department 5 is the third tab, so picking it turns the pager to item 2.
        assertEquals(2, ((ViewPager2) a.findViewById(R.id.viewPager2)).getCurrentItem());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolls first so that the row at the position is among those bound once the list is laid
        // out at 1080 by 1920.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
