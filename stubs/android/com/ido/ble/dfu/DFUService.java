// Stand-in for the IDO BLE SDK's (com.ido.ble, not served) DFU service: the Nordic DFU library's
// DfuBaseService, which does the firmware transfer itself. DfuManager2 starts it with
// notifications disabled, so no notification target is needed.
package com.ido.ble.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DFUService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
