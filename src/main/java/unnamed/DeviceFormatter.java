/*
 * Contract for turning a device or device model, plus an int, text, flag or map argument, into a
 * string; the formatting rules belong entirely to implementations.
 */
package unnamed;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import java.util.Map;

public interface DeviceFormatter {
    String formatPayload(DeviceModel deviceModel, int i, Map<String, Object> map);

    String describeDevice(Device device);

    String formatMessage(Device device, int i, String str);

    String formatStatus(Device device, boolean flag);

    String formatCode(DeviceModel deviceModel, int i);

    String formatNamed(DeviceModel deviceModel, int i, String str);

    String formatTitle(DeviceModel deviceModel, int i);

    String formatRange(DeviceModel deviceModel, int i, int i2, String str);
}
