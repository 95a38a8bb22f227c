/*
 * Covers the 24-hour ECG report screen and the ECG clothes screen under Robolectric. The report
 * tests seed recordings for a signed-in user, build the activity, and poll the decor view until
 * the asynchronous load fills the heart-rate fields. A second day is chosen through the screen's
 * own date-picker dialog, which triggers another load. The clothes test uses no server and depends
 * only on EcgDeviceManager's saved address.
 */
package com.yf.ymyk.ui.ecg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.ecg.detail.EcgHolterActivity;
import com.yf.ymyk.ui.ecg.ecgclothes.ECGClothesActivity;
import com.yf.ymyk.ui.ecg.ecgclothes.ECGDeviceNetworkActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.EcgDeviceManager;

/** The 24-hour ECG report of a day, and the ECG clothes' page. */
@RunWith(RobolectricTestRunner.class)
public class EcgHolterActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysRecordingsTogetherAndAnotherDayPicked() {
        Store.User user = TestBackend.signIn("13610001601");
        LocalDateTime now = HealthTestSupport.nowInsideToday(2);
        // Two recordings today, 70/90/62 and 50/58/45. The expected average 60 is (70+50)/2, the
        // high 90 is the larger high, and the low 45 is the smaller low. The recording from five
        // days back must not count.
        HealthTestSupport.addEcg(server, user, now.minusSeconds(2), 70, 90, 62);
        HealthTestSupport.addEcg(server, user, now.minusSeconds(1), 50, 58, 45);
        LocalDate before = LocalDate.now().minusDays(5);
        HealthTestSupport.addEcg(server, user, before.atTime(9, 0), 104, 120, 99);
        // Only the device name is passed in, and the screen shows it in its header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcgHolterActivity.class).putExtra("name", "T10000000016010");
        EcgHolterActivity holter = Robolectric.buildActivity(EcgHolterActivity.class, intent).setup().get();
        View root = holter.getWindow().getDecorView();
        TestBackend.waitFor(() -> "60".equals(text(root, R.id.avNum)));
        assertEquals("T10000000016010", text(root, R.id.deviceNameTxt));
        assertEquals("90", text(root, R.id.highNum));
        assertEquals("45", text(root, R.id.lowNum));
        // The expected 50% is one of the day's two recordings.
        assertEquals("50%", text(root, R.id.slowRateTxt));
        assertEquals("24小时心电报告", text(root, R.id.titleTxt));

        holter.findViewById(R.id.dateTxt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() minus one.
        picker.updateDate(before.getYear(), before.getMonthValue() - 1, before.getDayOfMonth());
        // Confirming the dialog updates the date label and reloads; the poll waits for the older
        // recording's average of 104.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "104".equals(text(root, R.id.avNum)));
        assertEquals(before.toString(), text(root, R.id.dateTxt));
    }

    @Test
    public void aDayWithoutRecordingsShowsTheServersMessage() {
        TestBackend.signIn("13610001602");
        // With no extras and no recordings, the server's message for an empty day is shown as a
        // toast.
        Robolectric.buildActivity(EcgHolterActivity.class).setup();
        TestBackend.waitFor(() -> "该日没有心电记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theClothesPageConnectsOnlyABoundDeviceAndOpensItsWifiSetUp() {
        // Clears the process-wide saved address so the page starts with no bound device.
        EcgDeviceManager.getInstance().clearSavedMac();
        ECGClothesActivity clothes = Robolectric.buildActivity(ECGClothesActivity.class).setup().get();
        assertEquals("未连接", text(clothes.getWindow().getDecorView(), R.id.tv_state));
        clothes.findViewById(R.id.tv_connect).performClick();
        assertEquals("请先绑定设备", ShadowToast.getTextOfLatestToast());
        // The Wi-Fi set-up opens even with no bound device; only connecting asks for a binding
        // first.
        clothes.findViewById(R.id.tv_network).performClick();
        assertEquals(ECGDeviceNetworkActivity.class.getName(), shadowOf(clothes).getNextStartedActivity().getComponent().getClassName());
    }
}
