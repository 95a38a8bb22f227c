/*
 * Maps a request to the command object that runs it; callers must check for null before running
 * the result.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * Builds the command for a request; null when the request type is not one it knows.
 */
public interface CommandCreator {
    RealCommand createCommand(Device device, CommandRequest request, Callback callback);
}
