// Stand-in for com.ido.ble.dfu.DFUService (IDO BLE SDK, not served): the SDK's firmware-update
// service is Nordic's DfuBaseService (no.nordicsemi.android:dfu, a real dependency), which does the
// update over the platform Bluetooth API.
package com.ido.ble.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DFUService extends DfuBaseService {
    /**
     * The activity a tap on the progress notification opens. The app starts this service with the
     * notification disabled (DfuManager2), so there is none.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
