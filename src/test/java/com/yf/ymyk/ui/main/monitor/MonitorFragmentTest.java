/*
 * Drives the health tab of MonitorActivity against the in-process test backend. Each test signs in
 * a phone number, seeds devices and readings on the server through HealthTestSupport, builds the
 * activity with Robolectric and polls with TestBackend.waitFor until the asynchronous load shows
 * up in the views. It then clicks rows or buttons and checks the Intent recorded for the next
 * started activity, a toast, or the loading dialog. Phone numbers and device addresses differ
 * between tests, so the seeded data of one test does not leak into another's user.
 */
package com.yf.ymyk.ui.main.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.device.my.MineDeviceActivity;
import com.yf.ymyk.ui.device.tab.DeviceTabActivity;
import com.yf.ymyk.ui.monitor.pressure.MonitorPressureActivity;
import com.yf.ymyk.ui.monitor.score.MonitorScoreActivity;
import com.yf.ymyk.ui.monitor.step.MonitorStepActivity;
import com.yf.ymyk.ui.qr.ScanQRActivity;
import com.yf.ymyk.ui.share.share.DeviceShareActivity;
import com.yf.ymyk.widget.SimpleCenterDialogFragment;

import unnamed.DialogUtils;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The health tab (in MonitorActivity): the score, abnormal and normal readings, the people one sees, the way on. */
@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {
    /**
     * Reassigned before every test, so each test seeds the server that TestBackend hands out at
     * that point.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Each call consumes one recorded activity start, and it returns null once none is left, which
     * is how the last tests prove that nothing opened.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Casts without checking, so the id must belong to a TextView under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A user with a V19 bracelet: a high heart rate, normal SpO2 and blood pressure. */
    private Object braceletWithReadings(Store.User user, String code) {
        // The readings are one second apart and end a second before the base time, so each has its
        // own timestamp and the blood pressure is the newest.
        Object device = HealthTestSupport.bind(server, user, 1, code);
        LocalDateTime now = HealthTestSupport.nowInsideToday(3);
        HealthTestSupport.addReading(server, user, device, 1, "120", now.minusSeconds(3));
        HealthTestSupport.addReading(server, user, device, 2, "98", now.minusSeconds(2));
        HealthTestSupport.addReading(server, user, device, 3, "118/76", now.minusSeconds(1));
        return device;
    }

    /** The user's bracelet with a step reading: the health tab's steps row, then that device in the picker. */
    private void pickTheStepDevice(Store.User user, Object device) {
        // Nanoseconds are dropped so the reading's time has whole-second precision.
        HealthTestSupport.addReading(server, user, device, 4, "4310", LocalDateTime.now().withNano(0));
        MonitorActivity screen = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        RecyclerView normal = screen.findViewById(R.id.normalRecyclerview);
        // With only a step reading, the normal list settles at three items and row 1 is the steps
        // row, as the unbound-device test also checks.
        TestBackend.waitFor(() -> normal.getAdapter().getItemCount() == 3);
        HealthTestSupport.row(normal, 1).performClick();
        // A one-element array lets the polling lambda store the dialog's view.
        View[] dialog = new View[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Each poll rescans every fragment and keeps the last SimpleCenterDialogFragment
                // that already has a view, so the wait ends only after the dialog is laid out.
                dialog[0] = f instanceof SimpleCenterDialogFragment && f.getView() != null ? f.getView() : dialog[0];
            }
            return dialog[0] != null;
        });
        // Row 0 of the dialog's list is the user's single bracelet, and choosing it triggers
        // whatever the screen does for that device.
        HealthTestSupport.row(dialog[0].findViewById(R.id.rv_dialog_list), 0).performClick();
    }

    @Test
    public void showsTheScoreAndTheAbnormalReadingWhichOpensItsDetail() {
        Store.User user = TestBackend.signIn("13610000901");
        Object device = braceletWithReadings(user, "AA:BB:CC:09:01:01");
        MonitorActivity screen = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // The score is filled in after the backend answers, so the test waits for "85" before
        // reading either list.
        TestBackend.waitFor(() -> "85".equals(text(screen.findViewById(android.R.id.content), R.id.topScoreTxt)));
        RecyclerView warn = screen.findViewById(R.id.warnRecyclerview);
        RecyclerView normal = screen.findViewById(R.id.normalRecyclerview);
        assertEquals(3, warn.getAdapter().getItemCount()); // header, the heart rate, the image row
        assertEquals(4, normal.getAdapter().getItemCount());
        View hr = HealthTestSupport.row(warn, 1);
        assertEquals("心率：", text(hr, R.id.itemTitleName));
        assertEquals("120", text(hr, R.id.itemTitle));
        assertEquals("偏高", text(hr, R.id.itemHint));

        // Only the heart rate is high, so it alone lands in the warning list, and tapping it must
        // open its detail for this user's own device.
        hr.performClick();
        Intent detail = next();
        assertEquals(MonitorPressureActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(HealthTestSupport.field(device, "id"), detail.getStringExtra("monitorsID"));
        assertEquals(String.valueOf(user.id), detail.getStringExtra("userID"));
        assertEquals(true, detail.getBooleanExtra("isSelf", false));

        // The score screen receives the score and a list with one entry per reading, three here.
        screen.findViewById(R.id.lottieView).performClick();
        Intent score = next();
        assertEquals(MonitorScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("85", score.getStringExtra("score"));
        assertEquals(3, ((List<?>) score.getSerializableExtra("intentData")).size());
    }

    @Test
    public void withoutADeviceTheEmptyViewLeadsToAddingOne() {
        // A user with no device gets the empty view in place of both the lists and the score.
        TestBackend.signIn("13610000902");
        MonitorActivity screen = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        View empty = screen.findViewById(R.id.emptyLayout);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerViewLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.scoreLayout).getVisibility());
        screen.findViewById(R.id.addDevice).performClick();
        assertEquals(DeviceTabActivity.class.getName(), next().getComponent().getClassName());
        screen.findViewById(R.id.qrCodeImg).performClick();
        assertEquals(ScanQRActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void stepsOfAnUnboundDeviceAskToBindOne() {
        Store.User user = TestBackend.signIn("13610000903");
        // The step reading is stored before the bracelet is removed, so the steps row remains
        // while no bound device can measure steps.
        Object device = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:09:03:01");
        HealthTestSupport.addReading(server, user, device, 4, "6000", LocalDateTime.now().withNano(0));
        HealthTestSupport.bind(server, user, 3, "AA:BB:CC:09:03:02"); // an oximeter: no steps
        // Removal happens while holding the lock on server.store, so it does not interleave with
        // code that synchronizes on the same object.
        synchronized (server.store) {
            HealthTestSupport.devices(server).remove(device);
        }
        MonitorActivity screen = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        RecyclerView normal = screen.findViewById(R.id.normalRecyclerview);
        TestBackend.waitFor(() -> normal.getAdapter().getItemCount() == 3);
        View steps = HealthTestSupport.row(normal, 1);
        assertEquals("步数：", text(steps, R.id.itemTitleName));
        steps.performClick();
        // The toast comes first, then the screen sends the user to the device list.
        TestBackend.waitFor(() -> "请先绑定可以监测此类型的设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MineDeviceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void stepsOpenTheStepScreenOfTheUsersBracelet() {
        Store.User user = TestBackend.signIn("13613000001");
        Object device = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:36:13:01");
        pickTheStepDevice(user, device);
        Intent steps = next();
        assertEquals(MonitorStepActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), steps.getStringExtra("userID"));
    }

    @Test
    public void aBraceletOfAnotherFamilyLeavesNoLoadingDialogUp() {
        Store.User user = TestBackend.signIn("13634000001");
        // This bind passes an extra name argument, which sets this bracelet apart from the one in
        // the test above.
        Object device = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:34:00:01", "B19手环");
        pickTheStepDevice(user, device);
        // Both the loading dialog and the activity queue must be empty after the device is picked.
        assertNull(DialogUtils.getLoadDialog()); // nothing opens, and nothing blocks the screen
        assertNull(next());
    }

    @Test
    public void aSharedUsersCardShowsTheirReadings() {
        Store.User owner = TestBackend.signIn("13610000904");
        braceletWithReadings(owner, "AA:BB:CC:09:04:01");
        // The owner's name is set before the share, while the share is still to be sent.
        owner.name = "张阿姨";
        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class).setup().get();
        ((EditText) share.findViewById(R.id.phone)).setText("13610000905");
        share.findViewById(R.id.simple_right).performClick();
        // The share screen finishing marks the share as done before the test switches to the
        // second user.
        TestBackend.waitFor(share::isFinishing);

        TestBackend.signIn("13610000905");
        MonitorActivity screen = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.infoRecyclerview);
        View empty = screen.findViewById(R.id.emptyLayout);
        // The viewer owns no device, so the empty view stays visible even though a second card,
        // the shared user's, appears.
        TestBackend.waitFor(() -> cards.getAdapter().getItemCount() == 2 && empty.getVisibility() == View.VISIBLE);
        HealthTestSupport.row(cards, 1).performClick();
        // Picking that card loads the owner's readings, so the same score of 85 appears and the
        // lists replace the empty view.
        TestBackend.waitFor(() -> "85".equals(text(screen.findViewById(android.R.id.content), R.id.topScoreTxt)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerViewLayout).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
