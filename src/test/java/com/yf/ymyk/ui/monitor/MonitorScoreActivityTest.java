/*
 * Robolectric test that goes from the health tab's index to the score detail screen and then to an
 * earlier day. Three readings are seeded: two today of different types and one yesterday. The tab
 * must show today's index, and clicking its animation starts an intent that is replayed into
 * MonitorScoreActivity. There the adapter must hold one scored item per reading of today. Picking
 * yesterday in the calendar dialog shows that day's index and hides the list, and the server's
 * score map must not hold an entry for that day.
 */
package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.PatientScoreData;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.main.monitor.MonitorActivity;
import com.yf.ymyk.ui.monitor.score.MonitorScoreActivity;
import com.yf.ymyk.widget.SelectCalendarDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The score detail opened from the health tab: the day's index and a score for each reading. */
@RunWith(RobolectricTestRunner.class)
public class MonitorScoreActivityTest {
    @Test
    public void showsTheDaysIndexAndScoresEachReading() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610001801");
        Object device = HealthTestSupport.bind(server, user, 1, "AA:BB:CC:18:01:01");
        LocalDateTime now = HealthTestSupport.nowInsideToday(2);
        HealthTestSupport.addReading(server, user, device, 1, "110", now.minusSeconds(2));
        HealthTestSupport.addReading(server, user, device, 2, "97", now.minusSeconds(1));
        // A reading from a day earlier, so it must stay out of today's index and list and only
        // count once yesterday is picked.
        HealthTestSupport.addReading(server, user, device, 1, "72", now.minusDays(1));
        MonitorActivity tab = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // Today's index is 85 with a score of 80 for the 110 reading and 100 for the 97 reading;
        // the test checks these values without deriving them.
        TestBackend.waitFor(() -> "85".equals(((TextView) tab.findViewById(R.id.topScoreTxt)).getText().toString()));
        tab.findViewById(R.id.lottieView).performClick();
        // The intent the tab started is used as it stands to build the detail screen, so the
        // extras the tab sets are what the screen reads.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MonitorScoreActivity score = Robolectric.buildActivity(MonitorScoreActivity.class, intent).setup().get();
        RecyclerView items = score.findViewById(R.id.recyclerView);
        // Two items: one for each of today's readings, in the order they were recorded.
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData().size() == 2);
        assertEquals("85", ((TextView) score.findViewById(R.id.topScoreTxt)).getText().toString());
        List<?> scores = ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData();
        // The first item is the reading of type 1, the 110 taken two seconds before now.
        assertEquals(1, ((PatientScoreData) scores.get(0)).getRecordType());
        assertEquals(80, ((PatientScoreData) scores.get(0)).getRecordScore());
        assertEquals(100, ((PatientScoreData) scores.get(1)).getRecordScore());

        LocalDate yesterday = now.toLocalDate().minusDays(1);
        score.findViewById(R.id.date).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectCalendarDialog);
        ((CalendarView) ShadowDialog.getLatestDialog().findViewById(R.id.calendarView))
                .scrollToCalendar(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        TestBackend.waitFor(() -> yesterday.toString().equals(((TextView) score.findViewById(R.id.date)).getText().toString()));
        // Yesterday's single reading of 72 gives an index of 100, and with no scored items the
        // list is hidden.
        assertEquals("100", ((TextView) score.findViewById(R.id.topScoreTxt)).getText().toString());
        assertEquals(View.GONE, items.getVisibility());
        // The server keys stored indexes as the user id, a bar and the date; the key for the past
        // day must be missing after it has been viewed.
        Map<?, ?> stored = (Map<?, ?>) HealthTestSupport.field(HealthTestSupport.health(server), "scores");
        assertFalse(stored.containsKey(user.id + "|" + yesterday));
    }
}
