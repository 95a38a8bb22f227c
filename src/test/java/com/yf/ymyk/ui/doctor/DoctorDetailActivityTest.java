/*
 * Tests the doctor profile and its team screen as one round trip. The profile opens the team
 * screen for a result, and the test builds the team activity from that very intent. A row click
 * there finishes it with the chosen member's userID, and feeding that result back through
 * receiveResult makes the profile load the chosen doctor. A second test checks that the team
 * screen closes itself when it is given groupId "0".
 */
package com.yf.ymyk.ui.doctor;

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
import com.yf.ymyk.ui.doctor.group.DoctorGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The doctor's profile and the team screen it opens, which hands a chosen member back. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailActivityTest {
    @Before
    public void setUp() {
        TestBackend.get();
    }

    /**
     * Current text of the view with the given id; the view must be a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberChosenInTheTeamIsShownInstead() {
        TestBackend.signIn("13610011001");
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("userID", "103")).setup().get();
        TestBackend.waitFor(() -> "王强".equals(text(detail, R.id.doctorName)));
        assertEquals("副主任医师|呼吸内科", text(detail, R.id.department));
        assertEquals("慢阻肺、睡眠呼吸暂停", text(detail, R.id.goodAtTxt));

        detail.findViewById(R.id.groupLayout).performClick();
        // Reading the launch from the activity's own shadow keeps the request code, which
        // receiveResult needs later to route the answer back.
        ShadowActivity.IntentForResult toGroup = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DoctorGroupActivity.class.getName(), toGroup.intent.getComponent().getClassName());
        // Doctor 103's team is group "1"; the team screen is started with that id.
        assertEquals("1", toGroup.intent.getStringExtra("groupId"));

        DoctorGroupActivity group = Robolectric.buildActivity(DoctorGroupActivity.class, toGroup.intent).setup().get();
        RecyclerView members = group.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> members.getAdapter().getItemCount() == 3);
        assertEquals("市第一人民医院", text(group, R.id.hospitalName));
        assertEquals("心血管健康团队", text(group, R.id.groupNameTxt));
        // Measuring with unbounded height lets all three rows be laid out, so each has a view
        // holder for itemAt to find.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        members.layout(0, 0, 1080, members.getMeasuredHeight());
        // Row 1 is member 102, the userID checked in the result intent below.
        itemAt(members, 1).performClick();
        assertTrue(group.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());
        Intent chosen = shadowOf(group).getResultIntent();
        assertEquals("102", chosen.getStringExtra("userID"));

        // Passing the original request intent lets the shadow match it to the pending request, so
        // the profile gets RESULT_OK with the chosen member.
        shadowOf(detail).receiveResult(toGroup.intent, Activity.RESULT_OK, chosen);
        TestBackend.waitFor(() -> "李芳".equals(text(detail, R.id.doctorName)));
        assertEquals("主治医师|心内科", text(detail, R.id.department));
    }

    @Test
    public void theTeamScreenWithoutATeamCloses() {
        TestBackend.signIn("13610011002");
        // With groupId "0" the screen is already finishing once setup returns, before any server
        // reply is awaited.
        DoctorGroupActivity group = Robolectric.buildActivity(DoctorGroupActivity.class,
                new Intent().putExtra("groupId", "0")).setup().get();
        assertTrue(group.isFinishing());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
