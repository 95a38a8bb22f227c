/*
 * Reads two version strings with a characteristic read instead of a written frame.
 * doWriteCharacter starts the read, the text reply is parsed directly, and onResponse splits it
 * into the firmware and hardware versions.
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
 * readPatchVersion: reads the firmware and hardware version characteristics (ReadHelper), which
 * hand back the text "fw;hw"; the result holds "fwVersion" and "hwVersion".
 */
public class Command1016 extends RealCommand {

    public Command1016(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter() {
        ReadHelper.getInstance().readFWVersion(device, this);
    }

    @Override
    public byte[] getRequestData() {
        // Nothing is written, so the request data is empty.
        return ByteUtils.EMPTY_BYTES;
    }

    /** The reply is text from a read, not a frame, so it skips the frame checks. */
    @Override
    public void parseResponse(byte[] data) {
        parse(data);
    }

    @Override
    public void onResponse(byte[] data) {
        // A limit of -1 keeps trailing empty parts: "2.1.0;B3" gives two parts, "2.1.0;" gives two
        // with an empty hardware version, "2.1.0" gives one and "a;b;c" gives three.
        String[] versions = new String(data).split(";", -1);
        // Anything but exactly two parts is a parse error, and no result is sent.
        if (versions.length != 2) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("fwVersion", versions[0].trim());
        result.put("hwVersion", versions[1].trim());
        onComplete(result);
    }

    @Override
    public int getType() {
        return 1016;
    }
}
