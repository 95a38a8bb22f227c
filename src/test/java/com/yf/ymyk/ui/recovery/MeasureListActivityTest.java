/*
 * Checks MeasureListActivity against TestBackend. Two SpO2 sessions are stored for a signed-in
 * user with a bound device, and the screen is opened with that user's id. Once the list holds both
 * rows, the test checks their order, values and status text, then checks that the detail link
 * starts MeasureRecordDetailActivity for the same user.
 */
package com.yf.ymyk.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The SpO2 measurement records, newest first, each leading to its detail. */
@RunWith(RobolectricTestRunner.class)
public class MeasureListActivityTest {
    @Test
    public void listsTheSessionsNewestFirstAndOpensADetail() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610001701");
        Object oximeter = HealthTestSupport.bind(server, user, 3, "AA:BB:CC:17:01:01");
        // Yesterday at 22:00 to the second. The later session, two hours on, falls at midnight, so
        // the two sessions lie on different days.
        LocalDateTime start = LocalDateTime.now().minusDays(1).withHour(22).withMinute(0).withSecond(0).withNano(0);
        // Each int array is one reading. This session's first values, 92 and 94, average to the 93
        // shown on the older row.
        HealthTestSupport.addSpoSession(server, user, oximeter, start, new int[]{92, 80, 30}, new int[]{94, 78, 34});
        HealthTestSupport.addSpoSession(server, user, oximeter, start.plusHours(2), new int[]{98, 66, 50});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureListActivity.class).putExtra("user_id", String.valueOf(user.id));
        MeasureListActivity list = Robolectric.buildActivity(MeasureListActivity.class, intent).setup().get();
        RecyclerView records = list.findViewById(R.id.rv_measure_list);
        // Loading is asynchronous, so the test waits until both rows are present.
        TestBackend.waitFor(() -> records.getAdapter().getItemCount() == 2);

        View newest = HealthTestSupport.row(records, 0);
        assertEquals("98", ((TextView) newest.findViewById(R.id.tv_spo)).getText().toString());
        // 正常 (normal) is shown for 98, and 偏低 (low) for 93.
        assertEquals("正常", ((TextView) newest.findViewById(R.id.tv_status)).getText().toString());
        View older = HealthTestSupport.row(records, 1);
        assertEquals("93", ((TextView) older.findViewById(R.id.tv_spo)).getText().toString());
        assertEquals("偏低", ((TextView) older.findViewById(R.id.tv_status)).getText().toString());

        older.findViewById(R.id.tv_detail).performClick();
        // The detail is started from the list activity, so that activity's shadow records the
        // intent.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MeasureRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), detail.getStringExtra("user_id"));
    }
}
