// Stand-in for com.espressif.iot.esptouch.IEsptouchResult (Espressif's EspTouch library, not served):
// one device's answer to the Wi-Fi settings.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();

    InetAddress getInetAddress();
}
