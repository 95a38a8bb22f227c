package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.HealthServer;
import backend.Store;

import com.haibin.calendarview.CalendarView;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.monitor.step.MonitorStepActivity;
import com.yf.ymyk.widget.SelectCalendarDialog;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The steps of a day picked in the calendar, with the distance and calories of the bracelet's count. */
@RunWith(RobolectricTestRunner.class)
public class MonitorStepActivityTest {
    private static String text(MonitorStepActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aDayPickedInTheCalendarShowsItsSteps() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610002101");
        Object bracelet = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:21:01:01");
        LocalDate day = LocalDate.now().minusDays(1);
        HealthTestSupport.addReading(server, user, bracelet, 4, "6000", day.atTime(12, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorStepActivity.class)
                .putExtra("type", 4).putExtra("monitorsID", (String) HealthTestSupport.field(bracelet, "id"))
                .putExtra("userID", String.valueOf(user.id)).putExtra("step", "0").putExtra("address", "AA:BB:CC:21:01:01");
        MonitorStepActivity steps = Robolectric.buildActivity(MonitorStepActivity.class, intent).setup().get();

        steps.findViewById(R.id.date).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectCalendarDialog);
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        calendar.vvw(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        TestBackend.waitFor(() -> "4.20".equals(text(steps, R.id.stepHint)));
        assertEquals("6000", text(steps, R.id.topScoreTxt));
        assertEquals(day.toString(), text(steps, R.id.date));
        assertEquals("240.0", text(steps, R.id.calorieHint));
    }
}
