/*
 * Subclasses get the WifiManager here and fill one of the two nested holders with the current
 * network's details. The holders are plain public fields and check nothing.
 */
package com.yf.ymyk.ui.sleep;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.yf.ymyk.base.BaseActivity;

/**
 * Base of the Wi-Fi provisioning (EspTouch) screens: holds the platform WifiManager and the two
 * holders the screens fill from the current Wi-Fi connection before sending it to a device.
 */
public abstract class EspTouchActivityAbs extends BaseActivity {

    protected WifiManager getWifiManager() {
        // Taken from the application context, so the service is not tied to this activity's
        // context.
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** What the sleep-device screen knows about the Wi-Fi the phone is on. */
    public static class EspTouchConfig {
        public boolean isWifiReady;
        public String message;
        public String ipAddress;
        public boolean isShowFrequencyWarning;
        public String ssid;
        public byte[] ssidBytes;
        public String bssid;

        @Override
        public String toString() {
            // With a null or empty message the text ends at the ip, e.g. "ssid=a, bssid=b, ip=c";
            // otherwise the message follows after a comma.
            return "ssid=" + ssid + ", bssid=" + bssid + ", ip=" + ipAddress
                    + (message == null || message.isEmpty() ? "" : ", " + message);
        }
    }

    /** What the ECG-clothes screen knows about the Wi-Fi the phone is on. */
    public static class WifiCheckResult {
        public boolean wifiConnected;
        public String message;
        public String address;
        public boolean is5G;
        public String ssid;
        public byte[] ssidBytes;
        public String bssid;
    }
}
