/*
 * Reads the device info text with a characteristic read, like Command1016. It maps the
 * semicolon-separated fields by position onto the DeviceInfoKeys.Key constants.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * readDeviceInfo: reads the patch's info characteristic (ReadHelper). The text holds the fields of
 * DeviceInfoKeys.Key in that order, separated by ';' (as ReadHelper joins the versions), e.g.
 * "VV330;250Hz;25Hz;2048;BRIROTRO;59*64;HR;UNENC"; the result maps each key to its text. Missing
 * trailing fields are left out, and DeviceInfoUtils then uses its fallbacks.
 */
public class Command1018 extends RealCommand {

    public Command1018(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter() {
        ReadHelper.getInstance().readDeviceInfo(device, this);
    }

    @Override
    public byte[] getRequestData() {
        return ByteUtils.EMPTY_BYTES;
    }

    /** The reply is text from a read, not a frame, so it skips the frame checks. */
    @Override
    public void parseResponse(byte[] data) {
        parse(data);
    }

    @Override
    public void onResponse(byte[] data) {
        // Without a limit, split drops trailing empty parts: "VV330;250Hz;;" gives two fields, and
        // an empty reply gives one empty field, which maps the first key to "".
        String[] fields = new String(data).split(";");
        // Fields match keys by declaration order, so reordering the enum changes which key each
        // field lands in.
        DeviceInfoKeys.Key[] keys = DeviceInfoKeys.Key.values();
        Map<String, Object> result = new HashMap<>();
        // Stops at the shorter of the two arrays: extra fields are ignored, and missing ones leave
        // their keys out.
        for (int i = 0; i < fields.length && i < keys.length; i++) {
            result.put(keys[i].toString(), fields[i].trim());
        }
        // Always completes, because a short reply is not treated as an error here.
        onComplete(result);
    }

    @Override
    public int getType() {
        return 1018;
    }
}
