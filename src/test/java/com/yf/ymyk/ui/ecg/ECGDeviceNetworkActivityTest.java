/*
 * Drives the Wi-Fi set-up screens under Robolectric with the phone appearing to be on a known
 * network, then checks what each screen shows and which toast each confirm attempt raises. The
 * setup before each test fills the shadow WifiManager's connection info. confirm() types a
 * password, taps confirm and returns the latest toast, so each assertion reads the outcome of one
 * attempt.
 */
package com.yf.ymyk.ui.ecg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.ui.ecg.ecgclothes.ECGDeviceNetworkActivity;
import com.yf.ymyk.ui.sleep.DeviceNetworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.EcgDeviceManager;

/** Wi-Fi set-up of the ECG clothes and the sleep belt: the phone's network is offered, the password checked first. */
@RunWith(RobolectricTestRunner.class)
public class ECGDeviceNetworkActivityTest {
    @Before
    public void onHomeWifi() {
        // The shadow connection info is filled before any activity is built, because the tests
        // read the network name straight after setup().
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setNetworkId(3);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static String confirm(ECGDeviceNetworkActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.tv_confirm).performClick();
        // Returns the newest toast of the whole run, so a tap that shows no toast would hand back
        // the previous attempt's text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theClothesGetThePhonesNetworkOnceBoundAndWithAFullPassword() {
        // EcgDeviceManager is a single process-wide instance whose saved address outlives a test,
        // so it is cleared to start unbound.
        EcgDeviceManager.getInstance().clearSavedMac();
        ECGDeviceNetworkActivity screen = Robolectric.buildActivity(ECGDeviceNetworkActivity.class).setup().get();
        assertEquals("HomeNet", ((TextView) screen.findViewById(R.id.tv_wifi)).getText().toString());
        assertEquals("请先绑定设备", confirm(screen, "12345678"));

        // Once an address is saved the bind check passes. The empty password and the 7-character
        // one then each fail the password rules, whose length range is 8 to 14.
        EcgDeviceManager.getInstance().setMacAddress("C0:FF:EE:20:01:01");
        assertEquals("请输入WiFi密码", confirm(screen, ""));
        assertEquals("请输入8-14位WiFi密码", confirm(screen, "1234567"));
    }

    @Test
    public void theSleepBeltScreenOffersThePhonesNetwork() {
        // No address or password set-up is needed here, because this screen is only checked for
        // the network name it offers.
        DeviceNetworkActivity screen = Robolectric.buildActivity(DeviceNetworkActivity.class).setup().get();
        assertEquals("HomeNet", ((TextView) screen.findViewById(R.id.tv_wifi)).getText().toString());
    }
}
