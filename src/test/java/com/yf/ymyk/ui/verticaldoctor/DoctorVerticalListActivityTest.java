/*
 * Checks the doctor picker. Departments load into one list and the first department's doctors into
 * the other. Tapping another department reloads the doctors, and tapping a doctor finishes the
 * screen with RESULT_OK and that doctor in the result extra data. itemAt scrolls, measures and
 * lays out a list at a fixed phone size, so the row tapped has a view holder.
 */
package com.yf.ymyk.ui.verticaldoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.MedicalStaffList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a doctor: a department shows its doctors, and the doctor tapped is handed back. */
@RunWith(RobolectricTestRunner.class)
public class DoctorVerticalListActivityTest {
    @Test
    public void aDoctorOfTheChosenDepartmentIsHandedBack() {
        TestBackend.get();
        TestBackend.signIn("13610022001");
        DoctorVerticalListActivity a = Robolectric.buildActivity(DoctorVerticalListActivity.class).setup().get();
        RecyclerView depts = a.findViewById(R.id.titleRecyclerView);
        RecyclerView doctors = a.findViewById(R.id.contentRecyclerView);
        // Five departments load, with two doctors for the department shown first.
        TestBackend.waitFor(() -> depts.getAdapter().getItemCount() == 5 && doctors.getAdapter().getItemCount() == 2);
        itemAt(depts, 1).performClick();
        // After the switch the count is still 2, so the first doctor's user id, 104, is what shows
        // the list now holds the tapped department's doctors.
        TestBackend.waitFor(() -> doctors.getAdapter().getItemCount() == 2
                && ((MedicalStaffList) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) doctors.getAdapter()).getData().get(0)).getUserID() == 104);
        // Row 1 is the second doctor of that department, the one the result must carry.
        itemAt(doctors, 1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen doctor comes back as a Serializable under data, with user id 105.
        MedicalStaffList chosen = (MedicalStaffList) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals(105, chosen.getUserID());
        assertEquals("陈刚", chosen.getName());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // scrollToPosition only asks for a layout; measuring and laying out here binds the row, so
        // findViewHolderForAdapterPosition can return it instead of null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The list is 1080 by 1920 pixels and may not show every row at once, which is why it
        // scrolls first.
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
