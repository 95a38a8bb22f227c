/*
 * Maps a CommandRequest's int type to the Checkme O2 command class that carries it out, passing
 * the device, request and callback through unchanged. Each call builds a new command object, and
 * nothing is cached between calls. A type matching no case produces null, so the caller must check
 * the result before using it.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.checkmeo2.base.CommandType;
import com.brirotro.sdk.command.checkmeo2.command.FactoryReset;
import com.brirotro.sdk.command.checkmeo2.command.GetDeviceInfo;
import com.brirotro.sdk.command.checkmeo2.command.GetFileData;
import com.brirotro.sdk.command.checkmeo2.command.GetFileEnd;
import com.brirotro.sdk.command.checkmeo2.command.GetFileStart;
import com.brirotro.sdk.command.checkmeo2.command.GetRealTimeData;
import com.brirotro.sdk.command.checkmeo2.command.GetRealTimeWaveform;
import com.brirotro.sdk.command.checkmeo2.command.SetParameters;
import com.brirotro.sdk.model.Device;

/**
 * The factory for Checkme O2 oximeters: the request type is the O2 command's own code (its
 * CommandType bytes, and 3 / 4 / 5 for the file start / data / end reads).
 */
public class O2CommandFactory implements CommandCreator {

    @Override
    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        // Case labels must be compile-time constants, so the CommandType fields are constants. If
        // any of them equalled 3, 4 or 5, the duplicate label would not compile.
        switch (request.getType()) {
            case CommandType.getDeviceInfo:
                return new GetDeviceInfo(device, request, callback);
            case CommandType.setParameters:
                return new SetParameters(device, request, callback);
            case CommandType.getRealTimeData:
                return new GetRealTimeData(device, request, callback);
            case CommandType.getRealTimeWaveform:
                return new GetRealTimeWaveform(device, request, callback);
            case CommandType.factoryReset:
                return new FactoryReset(device, request, callback);
            case 3:
                return new GetFileStart(device, request, callback);
            case 4:
                return new GetFileData(device, request, callback);
            case 5:
                return new GetFileEnd(device, request, callback);
            // Any unlisted type returns null rather than throwing, and the caller decides how to
            // treat the unknown request.
            default:
                return null;
        }
    }
}
