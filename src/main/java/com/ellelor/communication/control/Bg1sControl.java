/*
 * Controls one device over a shared BaseComm link addressed by mac, and exposes a firmware-upgrade
 * adapter. Requests are wrapped in CacheCommands and queued on a CommandCacheControl registered in
 * iHealthDevicesManager under mac; each lists its own reply action plus "action_error" and
 * "action_communication_timeout", with the value 4000. When insSet is null, a request is dropped
 * without any callback. The upgrade adapter reads and writes the outer mac field, so setCurrentMac
 * changes the address that disconnect, getIDPS and the insSet state calls use.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.cache.CacheCommand;
import com.ellelor.communication.cache.CommandCacheControl;
import com.ellelor.communication.ins.Bg1sInsSet;
import com.ellelor.communication.ins.DeviceInfoCallback;
import com.ellelor.communication.ins.InsCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.FirmWare;

import java.util.Arrays;
import java.util.List;

public class Bg1sControl implements DeviceControl {


    public Context context;
    public Bg1sInsSet insSet;
    public BaseComm comm;
    public InsCallback callback;
    public String mac;
    public final String deviceType;
    public CommandCacheControl commandCache;


    public Bg1sControl(Context context, BaseComm comm, String hotspot, String mac, String type, InsCallback insCallback, BaseCommCallback parseCallback) {
        super();
        this.deviceType = type;
        this.context = context;
        this.comm = comm;
        this.mac = mac;
        callback = insCallback;
        // hotspot and parseCallback go only to Bg1sInsSet; this class keeps neither.
        insSet = new Bg1sInsSet(hotspot, comm, context, mac, type, parseCallback, insCallback);
        // The cache gets null as its third argument, where Am5Control passes "action_error",
        // though each request below still lists "action_error" itself.
        commandCache = new CommandCacheControl(mac, deviceType, null);
        iHealthDevicesManager.getInstance().commandCacheControlMap.put(mac, commandCache);
    }

    @Override
    public void destroy() {
        disconnect();
    }

    @Override
    public void disconnect() {

        // The check is on insSet, but the call goes to comm; with insSet null, nothing is
        // disconnected.
        if (null != insSet) {
            comm.disconnect(mac);
        }
    }


    public void queryDeviceCode() {
        // There is no else branch: with insSet null the request is dropped and callback hears
        // nothing.
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_check_code", "action_error","action_communication_timeout"), 4000, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.queryDeviceCode();
                }
            });
        }
    }

    public void setDeviceCode(final byte[] code) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_device_code", "action_error","action_communication_timeout"), 4000, new CacheCommand() {
                @Override
                public void execute() {
                    // The array is captured by reference, so changes made to code before the
                    // command executes are what gets sent.
                    insSet.setDeviceCode(code);
                }
            });
        }
    }

    public void getDeviceStatus() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_get_device_info", "action_error","action_communication_timeout"),
                    4000, new CacheCommand() {
                        @Override
                        public void execute() {
                            insSet.getDeviceStatus();
                        }
                    });
        }
    }

    public void setMeasureMode(final int mode) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_measure_mode", "action_error","action_communication_timeout"), 4000, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setMeasureMode(mode);
                }
            });
        }
    }


    @Override
    public void init() {
        if (insSet != null) {
            // identify is called directly, not through commandCache.
            insSet.identify();
        }
    }

    public String getIDPS() {
        // Looked up by the current mac, which upDeviceControl.setCurrentMac may have replaced.
        return iHealthDevicesManager.getInstance().getDevicesIDPS(mac);
    }

    public UpDeviceControl getUpDeviceControl() {
        return upDeviceControl;
    }

    public UpDeviceControl upDeviceControl = new UpDeviceControl() {
        @Override
        public String getCurrentMac() {
            return mac;
        }

        @Override
        public void setCurrentMac(String mac) {
            // Only the outer field changes; commandCache stays registered under the mac passed to
            // the constructor.
            Bg1sControl.this.mac = mac;
        }

        @Override
        public boolean isUpgradeState() {
            if (insSet != null) {
                return insSet.getCurrentState(mac);
            }
            return false;
        }

        @Override
        public void setCurrentState(boolean state) {
            // Unlike isUpgradeState, this has no null check on insSet.
            insSet.setCurrentState(mac, state);
        }

        @Override
        public void judgeUpgrade(final DeviceInfoCallback deviceInfoCallback) {
            // Upgrade requests use dotted action names, the value 4500 and "error_num" in place of
            // the timeout action.
            commandCache.runCommand(
                    Arrays.asList("action.up.device.up.info", "action.device.error", "error_num"), 4500,
                    new CacheCommand() {
                        @Override
                        public void execute() {
                            insSet.queryInformation(deviceInfoCallback);
                        }
                    });
        }

        @Override
        public void startUpgrade() {
            // The second argument is -1 rather than a positive value, and the list names both the
            // finish and the stop actions.
            commandCache.runCommand(
                    Arrays.asList("action.up.device.finish.up", "action.up.device.stop.up", "action.device.error", "error_num"), -1,
                    new CacheCommand() {
                        @Override
                        public void execute() {
                            insSet.startUpdate();
                        }
                    });
        }

        @Override
        public void setData(FirmWare firmwareInformation, List<byte[]> bin_list) {
            // setData, setInformation and stopUpgrade call insSet directly and are not queued.
            insSet.setFirmWare(firmwareInformation, bin_list);
        }

        @Override
        public void setInformation(List<Byte> list) {
            insSet.setInfo(list);
        }

        @Override
        public void stopUpgrade() {
            insSet.stopUpdate();
        }

    };
}
