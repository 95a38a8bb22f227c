/*
 * Tests the bracelet service's notification path. One frame written to the notify characteristic
 * is passed to the GATT callback and must reach the registered data listener through exactly one
 * callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bracelet service: a frame the bracelet notifies reaches the data listeners. */
@RunWith(RobolectricTestRunner.class)
public class BraceletServiceTest {
    @Test
    public void notifiedFrameReachesTheDataListeners() {
        // create() runs only onCreate, so no device is bound or connected.
        BraceletService service = Robolectric.buildService(BraceletService.class).create().get();
        List<String> heard = new ArrayList<>();
        // Each callback records its own name, so the list shows both which callback ran and that
        // no other did.
        service.addDataListener(new DataListener() {
            public void onResponseMotionInfo(MotionRecord motionInfo) { heard.add("motion"); }
            public void onResponseSleepInfo(SleepRecord sleepInfo) { heard.add("sleep"); }
            public void onResponseDeviceInfo(DeviceInfo2 deviceInfo) { heard.add("device"); }
            public void onResponseHeartInfo(HeartRatePressure heartInfo) { heard.add("heart"); }
            public void onResponseWoHeartInfo(SleepSummary woHeartInfo) { heard.add("summary"); }
            public void onResponsePhoto() { heard.add("photo"); }
            public void onResponseCloseCall() { heard.add("closeCall"); }
            public void onResponseFindPhone() { heard.add("findPhone"); }
            public void onResponseComplete() { heard.add("complete"); }
        });
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(GattUuids2.NOTIFY_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

        // A frame of 3 + 8 bytes: header 0xAB, type 3 at byte 8, the find-phone code 7 at byte 10.
        notify.setValue(new byte[]{-85, 0, 0, 3, 0, 0, 0, 0, 3, 0, 7});
        // The callback is called directly with a null gatt; the frame comes only from the
        // characteristic's value.
        service.gattCallback.onCharacteristicChanged(null, notify);
        // Only the find-phone callback may fire; even the completion callback stays silent for
        // this frame.
        assertEquals(Arrays.asList("findPhone"), heard);
    }
}
