/*
 * Walks the sleep belt set-up screens. tap clicks a control on one step and checks that the step
 * started the expected next screen and finished itself. The tests chain tap forward through the
 * four steps to the Wi-Fi screen, and backward from the later steps. The Wi-Fi screen is checked
 * twice. With no connection, it asks for one. With a connection set on the WifiManager shadow, it
 * sends the SSID and the typed password to a local EspTouchDevice, whose port is passed through a
 * system property, and it reports the result in a toast.
 */
package com.yf.ymyk.ui.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringOneActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringThreeActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import device.EspTouchDevice;

/** The sleep belt's set-up steps, each replacing the last, up to its Wi-Fi screen. */
@RunWith(RobolectricTestRunner.class)
public class SleepMonitoringActivityTest {
    /** Taps the view and checks the step opened the next screen and closed itself. */
    private static Intent tap(Activity step, int id, Class<?> next) {
        step.findViewById(id).performClick();
        // Reads the intent the step itself started; each step is built fresh, so no earlier intent
        // is pending on it.
        Intent started = shadowOf(step).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(step.isFinishing());
        return started;
    }

    @Test
    public void theStepsLeadOnToTheWifiScreen() {
        // Each step is built on its own rather than from the previous intent, so each tap is
        // checked in isolation.
        tap(Robolectric.buildActivity(SleepMonitoringActivity.class).setup().get(), R.id.tv_confirm, SleepMonitoringOneActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringOneActivity.class).setup().get(), R.id.tv_next, SleepMonitoringTwoActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringTwoActivity.class).setup().get(), R.id.tv_two_next, SleepMonitoringThreeActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringThreeActivity.class).setup().get(), R.id.tv_three_next, DeviceNetworkActivity.class);
    }

    @Test
    public void theLaterStepsGoBackOne() {
        // Back buttons on the second and third steps also replace the screen, opening the step
        // before and finishing the current one.
        tap(Robolectric.buildActivity(SleepMonitoringTwoActivity.class).setup().get(), R.id.tv_two_last, SleepMonitoringOneActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringThreeActivity.class).setup().get(), R.id.tv_three_last, SleepMonitoringTwoActivity.class);
    }

    @Test
    public void theWifiScreenWithoutWifiAsksToConnectFirst() {
        // With no connection info set on the WifiManager shadow, building the screen is enough to
        // show the toast, whose text is also the assertion message.
        Robolectric.buildActivity(DeviceNetworkActivity.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("请先连接WiFi网络"));
    }

    @Test
    public void theWifiSettingsReachTheBeltAndTheScreenReportsSuccess() throws Exception {
        // The SSID, BSSID and network id set here make the shadowed WifiManager report a live
        // connection for the screen to read.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home-13624");
        shadowOf(info).setBSSID("24:69:8e:01:02:03");
        shadowOf(info).setNetworkId(1);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // start(0) lets the system choose a free port; try-with-resources closes the device even
        // when an assertion fails.
        try (EspTouchDevice belt = EspTouchDevice.start(0)) {
            // The property is set before the screen is built and cleared in finally, so later
            // tests do not send to a closed port.
            System.setProperty("esptouch.port", String.valueOf(belt.port()));
            DeviceNetworkActivity screen = Robolectric.buildActivity(DeviceNetworkActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.et_password)).setText("sleep-13624");
            screen.findViewById(R.id.tv_confirm).performClick();

            // String.valueOf turns a missing toast into the text null, so the poll does not throw.
            // Waiting only for the prefix lets the next line compare the whole message, so a
            // failure shows up as a mismatch rather than a timeout.
            TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("配网"));
            assertEquals("配网成功: 18fe34123456", ShadowToast.getTextOfLatestToast());
            // The local device keeps what it received, which shows that the SSID from WifiInfo and
            // the typed password reached it.
            assertEquals("Home-13624", belt.ssid);
            assertEquals("sleep-13624", belt.password);
        } finally {
            System.clearProperty("esptouch.port");
        }
    }
}
