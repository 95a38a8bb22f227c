/*
 * Robolectric tests for saving a nursing patient and picking one from the patient list. The fill
 * helper opens the form, types the name, ID card and phone, and clicks a relation chip unless the
 * index is negative. A valid save waits for the form to finish with RESULT_OK, and the list screen
 * then loads that patient and returns it as the bean extra when clicked. A 14-digit ID card gets
 * the server's error as a toast and the form stays open. A missing relation is refused at once
 * with its own toast.
 */
package com.yf.ymyk.ui.nurse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A patient for nursing bookings: saved to the account and listed for choosing. */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoActivityTest {
    @Before
    public void setUp() {
        TestBackend.get();
    }

    /**
     * Unspecified height lays out every item of the list at its full height, and itemAt then lays
     * it out again at phone size.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static PatientInfoActivity fill(String name, String idCard, String phone, int relation) {
        PatientInfoActivity a = Robolectric.buildActivity(PatientInfoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_id_number)).setText(idCard);
        ((EditText) a.findViewById(R.id.et_phone_number)).setText(phone);
        // A negative index leaves the relation unchosen for the test that needs it missing.
        if (relation >= 0) {
            itemAt(laidOut(a.findViewById(R.id.rv_choose_remark)), relation).performClick();
        }
        return a;
    }

    @Test
    public void aSavedPatientIsListedAndChosenFromTheList() {
        TestBackend.signIn("13610014001");
        PatientInfoActivity a = fill("王老伯", "110101195001011234", "13610014101", 3);
        a.findViewById(R.id.tv_save).performClick();
        // The form closes only after the server has answered, so this waits for finishing before
        // the toast and result are checked.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // A new list screen loads from the server, so it shows the patient just saved for this
        // user.
        PatientListActivity list = Robolectric.buildActivity(PatientListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_patient);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View item = itemAt(laidOut(rv), 0);
        ArrayList<View> found = new ArrayList<>();
        item.findViewsWithText(found, "王老伯", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        item.performClick();
        // Clicking a patient finishes the list at once and hands the chosen patient back.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().hasExtra("bean"));
    }

    @Test
    public void aBadIdCardShowsTheServersMessageAndStays() {
        TestBackend.signIn("13610014002");
        // A 14-digit ID card is sent to the server, and the toast shows the message that comes
        // back.
        PatientInfoActivity a = fill("王老伯", "11010119500101", "13610014102", 0);
        a.findViewById(R.id.tv_save).performClick();
        TestBackend.waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void theRelationMustBeChosen() {
        TestBackend.signIn("13610014003");
        PatientInfoActivity a = fill("王老伯", "110101195001011234", "13610014103", -1);
        a.findViewById(R.id.tv_save).performClick();
        // Asserted with no wait, so the relation is checked on the click, before anything reaches
        // the server.
        assertEquals("请选择与患者关系", ShadowToast.getTextOfLatestToast());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The holder is null when the position is outside the laid-out window, and this line then
        // throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
