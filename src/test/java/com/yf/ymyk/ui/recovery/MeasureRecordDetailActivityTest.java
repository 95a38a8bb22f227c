/*
 * Opens MeasureRecordDetailActivity for a user with two SpO2 sessions yesterday evening. It checks
 * that the screen first shows the earlier session, with averaged values and its time span, then
 * moves to the later one when next is tapped.
 */
package com.yf.ymyk.ui.recovery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;

import java.time.LocalDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A measurement's detail: the last measured day's sessions, stepped through one by one. */
@RunWith(RobolectricTestRunner.class)
public class MeasureRecordDetailActivityTest {
    private static String text(MeasureRecordDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysFirstSessionAndTheNextOnRequest() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610001901");
        Object oximeter = HealthTestSupport.bind(server, user, 3, "AA:BB:CC:19:01:01");
        // Both sessions, at 21:00 and 23:00, fall on yesterday, the last day with data.
        LocalDateTime first = LocalDateTime.now().minusDays(1).withHour(21).withMinute(0).withSecond(0).withNano(0);
        HealthTestSupport.addSpoSession(server, user, oximeter, first, new int[]{91, 82, 30}, new int[]{93, 80, 30});
        HealthTestSupport.addSpoSession(server, user, oximeter, first.plusHours(2), new int[]{98, 64, 50});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureRecordDetailActivity.class).putExtra("user_id", String.valueOf(user.id));
        MeasureRecordDetailActivity detail = Robolectric.buildActivity(MeasureRecordDetailActivity.class, intent).setup().get();
        // 92 is the average of 91 and 93, and 81 that of 82 and 80. Waiting for it also covers the
        // asynchronous load.
        TestBackend.waitFor(() -> "92".equals(text(detail, R.id.tv_spo)));
        assertEquals("81", text(detail, R.id.tv_pr));
        assertEquals("偏低", text(detail, R.id.tv_spo_state));
        // The two readings give a span from 21:00:00 to 21:00:01.
        assertEquals(first.toLocalDate() + " 21:00:00 - 21:00:01", text(detail, R.id.tv_date));

        // The later session has a single reading of 98, which shows as normal.
        detail.findViewById(R.id.tv_next).performClick();
        TestBackend.waitFor(() -> "98".equals(text(detail, R.id.tv_spo)));
        assertEquals("正常", text(detail, R.id.tv_spo_state));
    }
}
