/*
 * Sends the patch an acknowledgement as a PacketCommand. isParameterOK requires the Integer keys
 * operateKey and subNKey. getRequestData then builds either the short form, with two bytes, or the
 * long mode form, with four bytes, after the opcode. The long form is chosen by whether isFlashKey
 * and modeKey are both present as Integers.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Acknowledges the data the patch has sent (DeviceController's ack loop): payload operate, subN,
 * and for a mode ack also isFlash (1/0) and mode, one byte each. The patch acknowledges it in turn.
 */
public class SendDataAck extends PacketCommand {

    public SendDataAck(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.sendDataAck;
    }

    public static final String operateKey = "operate";
    public static final String subNKey = "subN";
    public static final String isFlashKey = "isFlash";
    public static final String modeKey = "mode";

    /**
     * Equivalent to the constructor.
     */
    public static SendDataAck create(Device device, CommandRequest request, Callback callback) {
        return new SendDataAck(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        // Only operate and subN are required; isFlash and mode are optional.
        return isTypeParameterOK(Integer.class, params.get(operateKey), operateKey)
                && isTypeParameterOK(Integer.class, params.get(subNKey), subNKey);
    }

    @Override
    public byte[] getRequestData() {
        int operate = (Integer) params.get(operateKey);
        int subN = (Integer) params.get(subNKey);
        // Both optional values must be Integers. If only one is given, the two-byte form is sent
        // and that value is ignored.
        if (params.get(isFlashKey) instanceof Integer && params.get(modeKey) instanceof Integer) {
            // & 0xFF keeps the low byte of each value. For example, operate 300 is sent as 44, and
            // -1 as 255.
            return buildPacket(opcode(), operate & 0xFF, subN & 0xFF,
                    (Integer) params.get(isFlashKey) & 0xFF, (Integer) params.get(modeKey) & 0xFF);
        }
        return buildPacket(opcode(), operate & 0xFF, subN & 0xFF);
    }
}
