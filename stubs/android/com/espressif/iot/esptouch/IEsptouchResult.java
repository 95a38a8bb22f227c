// Stand-in for com.espressif.iot.esptouch.IEsptouchResult (Espressif's EspTouch library, not served):
// one device's answer to the Wi-Fi settings.
package com.espressif.iot.esptouch;

public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();
}
