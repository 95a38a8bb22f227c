/*
 * Device command with id 108, whose hex code "0x6c" is that same value. It only supplies these
 * identifiers to DeviceCommand and adds no other behaviour.
 */
package unnamed;

import com.brirotro.sdk.model.Device;

public class Type108Command extends DeviceCommand {

    public static final int[] COMMAND_IDS = {108};
    public static final String COMMAND_CODE = "0x6c";

    public Type108Command(Device device, DeviceController connection, FrameCollector.Callback callback) {
        super(device, connection, callback);
    }

    @Override
    public int[] getCommandIds() {
        return COMMAND_IDS;
    }

    @Override
    public String getCommandCode() {
        return COMMAND_CODE;
    }

}
