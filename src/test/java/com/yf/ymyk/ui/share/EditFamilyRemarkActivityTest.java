/*
 * Checks the family remark screen: picking preset row 1 and then row 6 leaves the remark field
 * with the later pick's value and only row 6 selected.
 */
package com.yf.ymyk.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.share.family.EditFamilyRemarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Naming a family member: a preset chip fills the remark and is the only one selected. */
@RunWith(RobolectricTestRunner.class)
public class EditFamilyRemarkActivityTest {
    @Test
    public void aPresetFillsTheRemarkAndIsTheOnlyOneSelected() {
        EditFamilyRemarkActivity edit = Robolectric.buildActivity(EditFamilyRemarkActivity.class).setup().get();
        RecyclerView presets = edit.findViewById(R.id.rv_choose_remark);
        // The first pick is there only to show that a later pick clears its selection.
        HealthTestSupport.row(presets, 1).performClick();
        HealthTestSupport.row(presets, 6).performClick();
        // The later pick decides the remark, replacing whatever the earlier pick set.
        assertEquals("爷爷", ((EditText) edit.findViewById(R.id.et_family_remark)).getText().toString());
        assertTrue(HealthTestSupport.row(presets, 6).findViewById(R.id.tv_name).isSelected());
        assertFalse(HealthTestSupport.row(presets, 1).findViewById(R.id.tv_name).isSelected());
    }
}
