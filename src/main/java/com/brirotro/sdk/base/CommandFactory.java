/*
 * Chooses the RealCommand for a request. A device whose name starts with "O2" goes to the O2
 * factory whatever the type. Otherwise types 1015, 1016 and 1018 get their own command classes,
 * and any other type goes to the VV310 or default factory as DeviceInfoUtils decides. A null
 * result means no factory supports the request.
 */
package com.brirotro.sdk.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import unnamed.Command1015;
import unnamed.Command1016;
import unnamed.Command1018;
import unnamed.DefaultCommandFactory;
import unnamed.O2CommandFactory;
import unnamed.VV310CommandFactory;

/**
 * 根据请求类型创建Command
 */
public class CommandFactory {
    public VV310CommandFactory vv310CommandFactory = new VV310CommandFactory();
    public DefaultCommandFactory defaultCommandFactory = new DefaultCommandFactory();
    public O2CommandFactory o2CommandFactory = new O2CommandFactory();

    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        RealCommand ret = null;
        int type = request.getType();

        // getName() must not be null here. This name test runs before the type switch, and it
        // overwrites the model on the passed Device.
        if (device.getName().startsWith("O2")) {
            device.setModel(DeviceModel.Checkme_O2);
            ret = o2CommandFactory.createCommand(device, request, callback);
            return ret;
        }

        switch (type) {
            case 1018:
                ret = new Command1018(device, request, callback);
                break;
            case 1016:
                ret = new Command1016(device, request, callback);
                break;
            case 1015:
                ret = new Command1015(device, request, callback);
                break;
        }
        if (ret != null) {
            return ret;
        }
        if (DeviceInfoUtils.isVV310(device)) {
            ret = vv310CommandFactory.createCommand(device, request, callback);
        } else {
            ret = defaultCommandFactory.createCommand(device, request, callback);
        }
        return ret;
    }
}
