/*
 * Robolectric tests for the day screen of one record type, started through the open helper with
 * the record type, the user id, a self flag and an optional device id. Readings and devices are
 * put straight into the shared test server, and then the tests poll the screen until its numbers
 * appear. One test checks the latest, highest and lowest values and the list of abnormal readings.
 * Others follow the measure button into the device-choice dialog and the connect screen, or into a
 * toast when no device can measure that type. The last checks that another user's day has no
 * measure button.
 */
package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.monitor.connect.MonitorConnectActivity;
import com.yf.ymyk.ui.monitor.pressure.MonitorPressureActivity;
import com.yf.ymyk.widget.SimpleCenterDialogFragment;

import java.time.LocalDateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A record type's day (heart rate, SpO2, blood pressure): the latest reading, the abnormal ones, measuring again. */
@RunWith(RobolectricTestRunner.class)
public class MonitorPressureActivityTest {
    /**
     * One backend per test, taken from TestBackend before each test; devices and readings are
     * added to it directly.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Builds and starts the screen with the extras it reads: the type as an int, the user id as a
     * string and isSelf. A null device leaves out monitorsID, as happens when viewing another
     * user's day.
     */
    private static MonitorPressureActivity open(Store.User user, int type, Object device, boolean self) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorPressureActivity.class)
                .putExtra("type", type).putExtra("userID", String.valueOf(user.id)).putExtra("isSelf", self);
        if (device != null) {
            // The device id is read by reflection from the object that bind returned, so it
            // matches the id the server stored.
            intent.putExtra("monitorsID", (String) HealthTestSupport.field(device, "id"));
        }
        return Robolectric.buildActivity(MonitorPressureActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void heartRateShowsTheLatestReadingTheDaysRangeAndTheAbnormalOne() {
        Store.User user = TestBackend.signIn("13610001001");
        Object device = HealthTestSupport.bind(server, user, 1, "AA:BB:CC:10:01:01");
        // The readings below are stamped 2 and 1 seconds before this time, and the argument
        // matches the larger offset.
        LocalDateTime now = HealthTestSupport.nowInsideToday(2);
        // 130 is the older reading and 72 the newer, so the top number must show 72 while 130
        // still sets the day's maximum and is the one abnormal reading.
        HealthTestSupport.addReading(server, user, device, 1, "130", now.minusSeconds(2));
        HealthTestSupport.addReading(server, user, device, 1, "72", now.minusSeconds(1));
        MonitorPressureActivity screen = open(user, 1, device, true);
        RecyclerView abnormal = screen.findViewById(R.id.recyclerView);
        // Waits for all three values at once because the latest reading, the abnormal list and the
        // range come in separately.
        TestBackend.waitFor(() -> "72".equals(text(screen.getWindow().getDecorView(), R.id.topScoreTxt)) && abnormal.getAdapter().getItemCount() == 1
                && text(screen.getWindow().getDecorView(), R.id.hrMax).contains("130"));
        assertEquals("心率", text(screen.getWindow().getDecorView(), R.id.simple_title));
        // The minimum equals the latest reading here, because the day has only the two readings
        // 130 and 72.
        assertEquals("最低 72次/分", text(screen.getWindow().getDecorView(), R.id.hrMin));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.warnTitle).getVisibility());
        View row = HealthTestSupport.row(abnormal, 0);
        assertEquals("130次/分", text(row, R.id.text));
        assertEquals("V19智能手环", text(row, R.id.from));
    }

    @Test
    public void measureOffersTheBoundDevicesAndOpensTheConnection() {
        Store.User user = TestBackend.signIn("13610001002");
        Object device = HealthTestSupport.bind(server, user, 1, "AA:BB:CC:10:02:01");
        // Type 3 is opened with a device bound as kind 1, and the dialog below still offers that
        // device for this type.
        MonitorPressureActivity screen = open(user, 3, device, true);
        TestBackend.waitFor(() -> "未测量".equals(text(screen.getWindow().getDecorView(), R.id.topScoreTxt)));
        // The range row stays hidden for this type even though the screen is otherwise the same.
        assertEquals(View.GONE, screen.findViewById(R.id.hrLayout).getVisibility());
        screen.findViewById(R.id.measure).performClick();
        // A one-element array, because the polling lambda can't assign to a local variable.
        RecyclerView[] devices = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            // Looks through the fragments on every poll because the dialog only gets its view
            // after the click has been handled.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof SimpleCenterDialogFragment && f.getView() != null) {
                    devices[0] = f.getView().findViewById(R.id.rv_dialog_list);
                }
            }
            return devices[0] != null;
        });
        HealthTestSupport.row(devices[0], 0).performClick();
        // The connect screen gets the type, the device id and the bound address, as the asserts
        // below check.
        Intent connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MonitorConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals(3, connect.getIntExtra("type", 0));
        assertEquals(HealthTestSupport.field(device, "id"), connect.getStringExtra("monitorsID"));
        assertEquals("AA:BB:CC:10:02:01", connect.getStringExtra("address"));
    }

    @Test
    public void measureWithoutADeviceOfThatKindAsksToBindOne() {
        Store.User user = TestBackend.signIn("13610001003");
        // Only a device of kind 3 is bound, and the screen asks for type 1, so measuring has no
        // device to offer.
        Object oximeter = HealthTestSupport.bind(server, user, 3, "AA:BB:CC:10:03:01");
        MonitorPressureActivity screen = open(user, 1, oximeter, true);
        screen.findViewById(R.id.measure).performClick();
        TestBackend.waitFor(() -> "请先绑定可以监测此类型的设备".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherUsersDayHasNoMeasureButton() {
        Store.User user = TestBackend.signIn("13610001004");
        // No device and isSelf false: the measure button is gone as soon as the screen is set up,
        // before any answer arrives.
        MonitorPressureActivity screen = open(user, 2, null, false);
        assertEquals(View.GONE, screen.findViewById(R.id.measure).getVisibility());
        TestBackend.waitFor(() -> "未测量".equals(text(screen.getWindow().getDecorView(), R.id.topScoreTxt)));
        // With no readings the warning title is hidden as well.
        assertEquals(View.GONE, screen.findViewById(R.id.warnTitle).getVisibility());
    }
}
