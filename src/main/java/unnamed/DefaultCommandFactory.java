/*
 * Creates a device command by asking the parent factory first and CommandAllType only when the
 * parent returns null, so for a type both know, the parent's command is used.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * The factory for the ECG patches: the 1000-block commands of CommandFactory2, then the internal
 * 2000-block commands of CommandAllType (such as 2003, which DeviceMaster sends while connecting).
 */
public class DefaultCommandFactory extends CommandFactory2 {

    @Override
    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        RealCommand command = super.createCommand(device, request, callback);
        // Null means the parent has no command for this request; the fallback may return null as
        // well.
        if (command == null) {
            command = CommandAllType.createCommand(device, request, callback);
        }
        return command;
    }
}
