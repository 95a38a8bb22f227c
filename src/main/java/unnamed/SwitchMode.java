/*
 * A PacketCommand of the switchMode type. isParameterOK requires params under modeKey to be an
 * Integer, and getRequestData packs that value after the opcode.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Switches the patch's work mode to params["mode"] (one byte); the patch acknowledges it.
 */
public class SwitchMode extends PacketCommand {

    /**
     * The params key that both the check and the packet read.
     */
    public static final String modeKey = "mode";

    public SwitchMode(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.switchMode;
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(Integer.class, params.get(modeKey), modeKey);
    }

    @Override
    public byte[] getRequestData() {
        // The unboxing cast relies on isParameterOK having accepted an Integer; a missing or
        // differently typed value would throw here.
        int value = (Integer) params.get(modeKey);
        // Only the low byte is sent, so a mode of 258 (0x102) goes out as 2.
        return buildPacket(opcode(), value & 0xFF);
    }
}
