/*
 * A PacketCommand with one Boolean parameter. isParameterOK checks that params holds a Boolean
 * under enableKey. getRequestData passes the opcode and 1 or 0 to buildPacket.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Turns the flash data stream on or off (params["enable"], one byte 1/0); the patch acknowledges it.
 */
public class FlashStreamDataControl extends PacketCommand {

    /**
     * The key callers must use when filling params.
     */
    public static final String enableKey = "enable";

    public FlashStreamDataControl(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.flashStreamData_Control;
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(Boolean.class, params.get(enableKey), enableKey);
    }

    @Override
    public byte[] getRequestData() {
        // The unboxing cast relies on isParameterOK having passed. A missing value throws
        // NullPointerException, and a value of another type throws ClassCastException.
        boolean enable = (Boolean) params.get(enableKey);
        return buildPacket(opcode(), enable ? 1 : 0);
    }
}
