/*
 * Exercises RecoveryServiceActivity against TestBackend in three cases: a user with a bound
 * oximeter and a recent session, a user with no device, and the calendar icon. Each test signs in
 * a fresh number, builds the activity and waits for the asynchronous load to set the status text.
 * It then clicks and reads the next activity started, through next().
 */
package com.yf.ymyk.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.device.my.MineDeviceActivity;
import com.yf.ymyk.widget.SimpleEchCenterDialogFragment;

import java.time.LocalDateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SpO2 recovery home: the last session's values, starting a measurement with a bound oximeter, the records. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryServiceActivityTest {
    /**
     * Set in setUp and used to bind devices and store sessions for the signed-in user.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    private static Intent next() {
        // Intents are taken from the application rather than the activity, and each call consumes
        // the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(RecoveryServiceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLastSessionAndStartsMeasuringWithTheOximeter() {
        Store.User user = TestBackend.signIn("13610001401");
        Object oximeter = HealthTestSupport.bind(server, user, 3, "AA:BB:CC:14:01:01", "O2Ring1401");
        // Three readings from an hour ago. The score, 96%, is (97+95+96)/3; high and low are 97
        // and 95; the pulse, 72, is (70+74+72)/3.
        HealthTestSupport.addSpoSession(server, user, oximeter, LocalDateTime.now().minusHours(1).withNano(0),
                new int[]{97, 70, 50}, new int[]{95, 74, 48}, new int[]{96, 72, 52});
        RecoveryServiceActivity screen = Robolectric.buildActivity(RecoveryServiceActivity.class).setup().get();
        TestBackend.waitFor(() -> "96%".equals(text(screen, R.id.tv_blood_score)));
        assertEquals("97", text(screen, R.id.tv_high));
        assertEquals("95", text(screen, R.id.tv_low));
        assertEquals("72", text(screen, R.id.tv_pulse));
        assertEquals("正常", text(screen, R.id.tv_status));

        screen.findViewById(R.id.iv_start).performClick();
        // A one-element array lets the lambda hand back the dialog's list.
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The dialog's view exists only after the fragment is created, so the search
                // repeats until it appears.
                if (f instanceof SimpleEchCenterDialogFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        HealthTestSupport.row(list[0], 0).performClick();
        Intent measure = next();
        assertEquals(MeasureActivity.class.getName(), measure.getComponent().getClassName());
        // The intent carries the bound MAC as monitorsCode, and the id field of the object bind
        // returned as monitorsId.
        assertEquals("AA:BB:CC:14:01:01", measure.getStringExtra("monitorsCode"));
        assertEquals(HealthTestSupport.field(oximeter, "id"), measure.getStringExtra("monitorsId"));
    }

    @Test
    public void withoutAnOximeterStartAsksToBindOne() {
        TestBackend.signIn("13610001402");
        RecoveryServiceActivity screen = Robolectric.buildActivity(RecoveryServiceActivity.class).setup().get();
        // 暂无数据 (no data yet) shows that the load finished for a user with no sessions.
        TestBackend.waitFor(() -> "暂无数据".equals(text(screen, R.id.tv_status)));
        screen.findViewById(R.id.iv_start).performClick();
        // The toast asks the user to first bind a device able to monitor this type, and the device
        // list opens next.
        TestBackend.waitFor(() -> "请先绑定可以监测此类型的设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MineDeviceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theCalendarIconOpensTheUsersRecords() {
        Store.User user = TestBackend.signIn("13610001403");
        RecoveryServiceActivity screen = Robolectric.buildActivity(RecoveryServiceActivity.class).setup().get();
        TestBackend.waitFor(() -> "暂无数据".equals(text(screen, R.id.tv_status)));
        screen.findViewById(R.id.simple_right_img).performClick();
        Intent records = next();
        // The records screen gets the signed-in user's id as a string extra.
        assertEquals(MeasureListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), records.getStringExtra("user_id"));
    }
}
