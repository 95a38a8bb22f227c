/*
 * Robolectric tests of a hospital's department channel. A department tile can open the dated
 * booking form carrying the hospital, department and register type. The expert entry can open the
 * expert list. When the same department grid is shown by the experts' picker, a tap finishes that
 * picker with the department as its result. The helpers wait for the two department groups to
 * load, then lay out the outer list and the chosen group's inner tile list, because RecyclerView
 * creates no view holders before a layout pass.
 */
package com.yf.ymyk.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.HospitalDeptInfo;
import com.yf.ymyk.ui.appointment.dept.AppointmentExpertsDeptActivity;
import com.yf.ymyk.ui.appointment.experts.AppointmentExpertsActivity;
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A hospital's channel: its departments grouped by kind; a department opens the dated booking, or,
 * in the experts' department picker, is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorChannelActivityTest {
    @Before
    public void setUp() {
        // Fetches the test backend before each test, ahead of any sign-in or activity start.
        TestBackend.get();
    }

    /** The department tile at (group, position), once the departments have loaded. */
    private static View department(Activity a, int group, int position) {
        RecyclerView groups = a.findViewById(R.id.recyclerView);
        // Waits until both department groups have loaded, since the tile lookup below needs the
        // group rows.
        TestBackend.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        RecyclerView tiles = itemAt(groups, group).findViewById(R.id.channelRecyclerView);
        // Fixed width with unspecified height lets the inner list grow to hold every tile, so any
        // tile position gets a view holder.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        // Returns null's itemView, and so throws, if the position was not laid out.
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches text anywhere in the tile's view tree, so the test needn't know which child
        // shows the name.
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void aDepartmentOpensTheDatedBookingOfThisHospital() {
        TestBackend.signIn("13610019001");
        DoctorChannelActivity a = Robolectric.buildActivity(DoctorChannelActivity.class,
                new Intent().putExtra("hospital_ID", 1)).setup().get();
        View dept = department(a, 0, 0);
        assertEquals("市第一人民医院", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertTrue(shows(dept, "心内科"));
        dept.performClick();
        // The booking form is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoReserveActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("hospital_ID", 0));
        assertEquals(1, form.getIntExtra("dept_ID", 0));
        // For hospital 1, group 0, tile 0 is department 1, booked with register type 1.
        assertEquals(1, form.getIntExtra("register_type", 0));
    }

    @Test
    public void appointingAnExpertOpensTheHospitalsExperts() {
        TestBackend.signIn("13610019002");
        DoctorChannelActivity a = Robolectric.buildActivity(DoctorChannelActivity.class,
                new Intent().putExtra("hospital_ID", 2)).setup().get();
        a.findViewById(R.id.appointExpertLayout).performClick();
        Intent experts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppointmentExpertsActivity.class.getName(), experts.getComponent().getClassName());
        assertEquals(2, experts.getIntExtra("hospital_ID", 0));
    }

    @Test
    public void theExpertsDepartmentPickerHandsTheDepartmentBack() {
        TestBackend.signIn("13610019003");
        AppointmentExpertsDeptActivity a = Robolectric.buildActivity(AppointmentExpertsDeptActivity.class,
                new Intent().putExtra("hospital_ID", 1)).setup().get();
        // Group 1, tile 0 is the department the picker must hand back.
        department(a, 1, 0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent carries the whole department object as a Serializable extra.
        HospitalDeptInfo picked = (HospitalDeptInfo) shadowOf(a).getResultIntent().getSerializableExtra("HospitalDeptInfo");
        assertEquals(5, picked.getDeptID());
        assertEquals("骨科", picked.getDeptName());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolls first so a position outside the first screenful is bound once the layout below
        // runs.
        rv.scrollToPosition(position);
        // A 1080 × 1920 exact size gives the list a fixed viewport to lay out in.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
