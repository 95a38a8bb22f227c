/*
 * Drives the patient-adding screen under Robolectric. A name and a sex are filled in but no
 * birthday, so saving must be refused with a prompt while the screen stays open.
 */
package com.yf.ymyk.ui.video.patientsadd;

import static com.yf.ymyk.ui.ShopFixture.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.yf.ymyk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientsAddForVideoActivityTest {
    @Test
    public void aPatientWithoutBirthdayIsAskedForIt() {
        PatientsAddForVideoActivity add = Robolectric.buildActivity(PatientsAddForVideoActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.nameEdit)).setText("李华");
        add.findViewById(R.id.sexTxt).performClick();
        // Confirming the picker dialog without changing it keeps its default choice, which the
        // next line checks against the sex field.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("男", ((TextView) add.findViewById(R.id.sexTxt)).getText().toString());
        add.findViewById(R.id.save).performClick();
        assertEquals("请选择就诊人出生日期", ShadowToast.getTextOfLatestToast());
        // The screen still being open shows that the save stopped at the birthday check.
        assertFalse(add.isFinishing());
    }
}
