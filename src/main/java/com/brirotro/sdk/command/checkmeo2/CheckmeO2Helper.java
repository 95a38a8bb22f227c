/*
 * Starts a history sync by looking up the device's DeviceMaster in the registry and running
 * GetHistoryData with that master's file synchronizer. For any master that is not a
 * CheckmeO2Master, including null, nothing runs and the callback is never called.
 */
package com.brirotro.sdk.command.checkmeo2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.command.GetHistoryData;
import com.brirotro.sdk.model.Device;

import unnamed.CheckmeO2Master;
import unnamed.DeviceMaster;
import unnamed.DeviceRegistry;

public class CheckmeO2Helper {

    public static void syncHistoryData(Device device, CommandRequest request, Callback callback) {
        DeviceMaster master = DeviceRegistry.getInstance().getDeviceMaster(device);
        if (master instanceof CheckmeO2Master) {
            GetHistoryData command = new GetHistoryData(((CheckmeO2Master) master).getFileSynchronizer(), device, request, callback);
            command.doWork();
        }
    }
}
