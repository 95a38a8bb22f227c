/*
 * Command 1012 for the patch: validates the user info text, then sends its bytes in the payload,
 * one byte per slot.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * setUserInfoToFlash: writes params["userInfo"], ASCII text of at most 14 characters (a frame
 * must fit one 20-byte BLE write: 6 bytes of frame around it); the patch acknowledges it.
 */
public class Type1012Command extends PacketCommand {

    public static final String userInfoKey = "userInfo";

    public Type1012Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1012;
    }

    @Override
    public boolean isParameterOK() {
        return isASCIIStringOK(params.get(userInfoKey), userInfoKey, 14);
    }

    @Override
    public byte[] getRequestData() {
        byte[] text = ((String) params.get(userInfoKey)).getBytes();
        int[] payload = new int[text.length];
        for (int i = 0; i < text.length; i++) {
            // buildPacket takes ints, so each byte is masked to 0..255. For ASCII text the values
            // stay as they are, 'A' giving 65.
            payload[i] = text[i] & 0xFF;
        }
        return buildPacket(opcode(), payload);
    }
}
