/*
 * Turns a request's numeric type into a command that holds the device, request and callback. Most
 * types map to one fixed class, while some go to selector helpers or a shared factory that return
 * the command. A type with no case returns null, so callers must be ready for a null command.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

public class CommandFactory2 implements CommandCreator {

    @Override
    public RealCommand createCommand(Device dev, CommandRequest request, Callback cb) {
        RealCommand cmd = null;
        // Types such as 1002, 1003, 1008, 1015, 1016 and 1018 match no case and leave cmd null.
        switch (request.getType()) {
            case 1001:
                cmd = new Type1001Command(dev, request, cb);
                break;
            case 1004:
                cmd = new Type1004Command(dev, request, cb);
                break;
            case 1005:
                cmd = new Type1005Command(dev, request, cb);
                break;
            case 1006:
                // Types 1006 and 1019 use the same selector class through separate methods, so the
                // class they get is decided by that selector.
                cmd = CommandSelector.selectFor1006(dev, request, cb);
                break;
            case 1007:
                cmd = new Type1007Command(dev, request, cb);
                break;
            case 1009:
                cmd = new Type1009Command(dev, request, cb);
                break;
            case 1010:
                cmd = new Type1010Command(dev, request, cb);
                break;
            case 1011:
                cmd = new Type1011Command(dev, request, cb);
                break;
            case 1012:
                cmd = new Type1012Command(dev, request, cb);
                break;
            case 1013:
                cmd = new Type1013Command(dev, request, cb);
                break;
            case 1014:
                cmd = new Type1014Command(dev, request, cb);
                break;
            case 1017:
                cmd = Type1017CommandSelector.select(dev, request, cb);
                break;
            case 1019:
                cmd = CommandSelector.selectFor1019(dev, request, cb);
                break;
            case 2001:
                // Type 2001 goes to the shared factory with the same three arguments.
                cmd = CommandAllType.createCommand(dev, request, cb);
                break;

        }
        return cmd;
    }

}
