/*
 * Exercises the quick ECG report screen and its record list against the test backend. The report
 * opens on today's record. Its right title button starts the list for a result; the test builds
 * the list from that same intent, taps a row, and feeds the list's result back into the report
 * with receiveResult, so the report loads the chosen record by its id. Every read is preceded by a
 * poll, because records load asynchronously.
 */
package com.yf.ymyk.ui.ecg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.ecg.detail.EcgQuickActivity;
import com.yf.ymyk.ui.ecg.list.EcgQuickListActivity;

import java.time.LocalDateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The quick ECG report: today's, or one picked from the record list. */
@RunWith(RobolectricTestRunner.class)
public class EcgQuickActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysHeartRates() {
        Store.User user = TestBackend.signIn("13610001201");
        // A single record of 76/98/61; with only one record, the normal share is expected to be
        // 100%.
        HealthTestSupport.addEcg(server, user, LocalDateTime.now().withNano(0), 76, 98, 61);
        EcgQuickActivity quick = Robolectric.buildActivity(EcgQuickActivity.class).setup().get();
        TestBackend.waitFor(() -> "76".equals(text(quick.getWindow().getDecorView(), R.id.avNum)));
        assertEquals("98", text(quick.getWindow().getDecorView(), R.id.highNum));
        assertEquals("61", text(quick.getWindow().getDecorView(), R.id.lowNum));
        assertEquals("100%", text(quick.getWindow().getDecorView(), R.id.normalRateTxt));
    }

    @Test
    public void historyPicksAnEarlierRecordWhichIsThenShown() {
        Store.User user = TestBackend.signIn("13610001202");
        // Keeps the id of the three-day-old record so the list's result can be checked against it.
        int old = HealthTestSupport.addEcg(server, user, LocalDateTime.now().minusDays(3).withNano(0), 112, 130, 101);
        HealthTestSupport.addEcg(server, user, LocalDateTime.now().withNano(0), 70, 80, 65);
        EcgQuickActivity quick = Robolectric.buildActivity(EcgQuickActivity.class).setup().get();
        // Waiting for today's average of 70 proves the report opened on the newest record before
        // the history is used.
        TestBackend.waitFor(() -> "70".equals(text(quick.getWindow().getDecorView(), R.id.avNum)));
        quick.findViewById(R.id.simple_right).performClick();
        // The list is started for a result, so its intent comes from the for-result queue, not the
        // plain one.
        Intent pick = shadowOf(quick).getNextStartedActivityForResult().intent;
        assertEquals(EcgQuickListActivity.class.getName(), pick.getComponent().getClassName());

        EcgQuickListActivity list = Robolectric.buildActivity(EcgQuickListActivity.class, pick).setup().get();
        RecyclerView records = list.findViewById(R.id.mRecycleView);
        // Waits until the adapter's data holds both records, which happens once the list request
        // has answered.
        TestBackend.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size() == 2);
        View row = HealthTestSupport.row(records, 1); // newest first
        // The old record, averaging 112, is expected to be marked abnormal.
        assertEquals("异常", text(row, R.id.statusTxt));
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(old, shadowOf(list).getResultIntent().getIntExtra("ecg_data_ID", -1));

        // Robolectric does not deliver the result by itself; receiveResult passes the list's
        // intent, carrying ecg_data_ID, back to the report.
        shadowOf(quick).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TestBackend.waitFor(() -> "112".equals(text(quick.getWindow().getDecorView(), R.id.avNum)));
        assertEquals("快速心电报告", text(quick.getWindow().getDecorView(), R.id.titleTxt));
    }

    @Test
    public void noRecordTodayShowsTheServersMessage() {
        TestBackend.signIn("13610001203");
        Robolectric.buildActivity(EcgQuickActivity.class).setup();
        TestBackend.waitFor(() -> "该日没有心电记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
