/*
 * Builds a request packet from a fixed request code, then accepts a reply only if it is exactly
 * seven bytes with fixed values at indices 2 and 3.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class CloseRTSSend extends PacketCommand  {

    public static int requestCode = 0x01;

    public CloseRTSSend(Device dev, CommandRequest request, Callback cb)
    {
        super(dev, request, cb);
    }

    @Override
    public byte[] getRequestData()
    {
        return buildPacket(requestCode);
    }

    @Override
    public void onResponse(byte[] data)
    {
        // A null reply takes the error path here, before any byte is read; any other length fails
        // the same way.
        if (data == null || data.length != 0x07)
        {
            onDataParseError(data);
        } else
        {
            if ((data[2] & 0xFF) == 0x0A &&
                    (data[3] & 0xFF) == 0x35)
            {
                onComplete();
            } else
            {
                onDataParseError(data);
            }
        }
    }

    @Override
    public int getType()
    {
        return 2005;
    }
}
