/*
 * Robolectric tests for the step screen, opened for a bound bracelet with type 4, the device id,
 * the user id, a starting step count of "0" and the bracelet's address. One test seeds yesterday's
 * steps, picks yesterday in the calendar dialog and checks the count, distance and calories. The
 * other binds a KS-named bracelet, fakes its GATT connection through MonitorConnectActivityTest's
 * helpers and waits for the screen's sync write. It then answers with a step notification and
 * checks the screen and the stored reading. The screen itself does the connecting, so the helpers
 * only stand in for the device side.
 */
package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.widget.TextView;

import backend.HealthServer;
import backend.Store;

import com.caltenex.ble.conn.CRPBleConnection;
import com.haibin.calendarview.CalendarView;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.monitor.step.MonitorStepActivity;
import com.yf.ymyk.widget.SelectCalendarDialog;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The steps of a day picked in the calendar, with the distance and calories of the bracelet's count, and the count a KS bracelet syncs. */
@RunWith(RobolectricTestRunner.class)
public class MonitorStepActivityTest {
    private static String text(MonitorStepActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Every screen opens with the step extra set to "0", so any count shown afterwards came from
     * the server or the bracelet.
     */
    private static MonitorStepActivity open(Store.User user, Object bracelet, String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorStepActivity.class)
                .putExtra("type", 4).putExtra("monitorsID", (String) HealthTestSupport.field(bracelet, "id"))
                .putExtra("userID", String.valueOf(user.id)).putExtra("step", "0").putExtra("address", address);
        return Robolectric.buildActivity(MonitorStepActivity.class, intent).setup().get();
    }

    @Test
    public void aDayPickedInTheCalendarShowsItsSteps() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610002101");
        Object bracelet = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:21:01:01");
        LocalDate day = LocalDate.now().minusDays(1);
        // A reading of 6000 at noon yesterday, so it falls on that day whatever the time the test
        // runs.
        HealthTestSupport.addReading(server, user, bracelet, 4, "6000", day.atTime(12, 0));
        MonitorStepActivity steps = open(user, bracelet, "AA:BB:CC:21:01:01");

        steps.findViewById(R.id.date).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectCalendarDialog);
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        calendar.scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        // 6000 steps is shown as a distance of 4.20 and calories of 240.0; the wait keys on the
        // distance, which is set with the count.
        TestBackend.waitFor(() -> "4.20".equals(text(steps, R.id.stepHint)));
        assertEquals("6000", text(steps, R.id.topScoreTxt));
        assertEquals(day.toString(), text(steps, R.id.date));
        assertEquals("240.0", text(steps, R.id.calorieHint));
    }

    @Test
    public void aKsBraceletsStepsAreShownAndUploaded() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610002102");
        // Bound with a fifth argument, the KS-2102 name, and as device kind 1, unlike the kind 2
        // bracelet in the other test.
        MonitorStepActivity steps = open(user, HealthTestSupport.bind(server, user, 1, "AA:BB:CC:21:02:01", "KS-2102"), "AA:BB:CC:21:02:01");
        BluetoothGatt gatt = MonitorConnectActivityTest.connectKs("AA:BB:CC:21:02:01");
        // The screen writes a single byte 1 once the connection is up, and only after that may the
        // notification be sent.
        TestBackend.waitFor(() -> Arrays.equals(new byte[]{1}, shadowOf(gatt).getLatestWrittenBytes())); // sync steps
        MonitorConnectActivityTest.send(gatt, CRPBleConnection.NOTIFY_UUID, (byte) 1, (byte) 0, (byte) 0, (byte) 0x1F, (byte) 0x40); // 8000
        // The count must both show on the screen and be stored on the server as a type 4 reading.
        TestBackend.waitFor(() -> "8000".equals(text(steps, R.id.topScoreTxt)) && MonitorConnectActivityTest.stored(server, user, 4, "8000"));
    }
}
