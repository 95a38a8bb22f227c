/*
 * Robolectric tests for picking a nursing service time: a day list and a half-hour slot list, then
 * a confirm button that finishes with RESULT_OK and the time as endTime. The day list has four
 * entries starting with tomorrow. The slot list runs from 08:00 to 21:00, so index 2 is 09:00 and
 * index 3 is 09:30. The day defaults to tomorrow when none is clicked, while confirming without a
 * slot shows a toast and keeps the screen open. itemAt lays the list out at a fixed size so the
 * clicked item has a view holder.
 */
package com.yf.ymyk.ui.nurse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nursing service time: one of the next four days and a half-hour slot from 08:00 to 21:00. */
@RunWith(RobolectricTestRunner.class)
public class ChooseServiceDateActivityTest {
    private ChooseServiceDateActivity a;

    @Before
    public void setUp() {
        TestBackend.get();
        // A fresh screen for each test, so no day or slot stays selected from an earlier test.
        a = Robolectric.buildActivity(ChooseServiceDateActivity.class).setup().get();
    }

    @Test
    public void aLaterDayAndASlotAreHandedBack() {
        RecyclerView days = a.findViewById(R.id.rv_day);
        RecyclerView slots = a.findViewById(R.id.rv_time);
        assertEquals(4, days.getAdapter().getItemCount());
        // 27 slots: from 08:00 to 21:00 is 13 hours, that is 26 half-hour steps, plus the first
        // slot.
        assertEquals(27, slots.getAdapter().getItemCount());
        itemAt(days, 1).performClick();
        // Index 2 is 08:00 plus two half hours, which is 09:00.
        itemAt(slots, 2).performClick();
        a.findViewById(R.id.tv_confirm_service_time).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result is "yyyy-MM-dd HH:mm:ss", so the first ten characters parse as a date.
        String chosen = shadowOf(a).getResultIntent().getStringExtra("endTime");
        assertTrue(chosen, chosen.endsWith(" 09:00:00"));
        LocalDate day = LocalDate.parse(chosen.substring(0, 10));
        // Day index 1 has to be the day after tomorrow, the only date strictly between tomorrow
        // and three days from now.
        assertTrue(chosen, day.isAfter(LocalDate.now().plusDays(1)) && day.isBefore(LocalDate.now().plusDays(3)));
    }

    @Test
    public void tomorrowsMorningSlotIsOffered() {
        // No day is clicked, so the default day of tomorrow is combined with slot 3, which is
        // 09:30.
        itemAt(a.findViewById(R.id.rv_time), 3).performClick();
        a.findViewById(R.id.tv_confirm_service_time).performClick();
        assertTrue(a.isFinishing());
        assertEquals(LocalDate.now().plusDays(1) + " 09:30:00", shadowOf(a).getResultIntent().getStringExtra("endTime"));
    }

    @Test
    public void withoutASlotItAsksForOne() {
        a.findViewById(R.id.tv_confirm_service_time).performClick();
        // The check runs on the click itself, so the toast is asserted at once without waiting.
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // The scroll only takes effect on the next layout, so measure and layout follow it.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The holder is null, and this line throws, if the position wasn't laid out in the
        // 1920-pixel window.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
