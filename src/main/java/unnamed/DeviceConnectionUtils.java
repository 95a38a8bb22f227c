/*
 * Answers whether a device id is connected by asking BleConnectionUtils with the given context.
 */
package unnamed;

import android.content.Context;

/** Whether the phone holds a GATT connection to the device with this id (its address). */
public class DeviceConnectionUtils {

    public static boolean isConnected(Context context, String deviceId) {
        return BleConnectionUtils.isDeviceConnected(context, deviceId);
    }
}
