/*
 * Takes the patch-status (1017) result in DeviceMaster's connect chain and decides whether
 * sampling has to be started before the chain goes on. When the patch is not sampling and auto
 * start is on, it sends command 1009 and lets StartSamplingCallback go on. Otherwise it calls
 * DeviceMaster.applyStatusInfo directly. The listener, the options and the master are
 * package-visible, so StartSamplingCallback reads them from this object.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.Map;

public class PatchStatusCallback implements Callback {
    final BluetoothConnectListener connectListener;
    final BleConnectOptions connectOptions;
    final DeviceMaster master;

    public PatchStatusCallback(DeviceMaster deviceMaster, BluetoothConnectListener connectListener,
                               BleConnectOptions connectOptions) {
        this.master = deviceMaster;
        this.connectListener = connectListener;
        this.connectOptions = connectOptions;
    }

    @Override
    public void onStart() {
        Callback.super.onStart();
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        // The result has to hold a PatchStatusInfo under "data". Its battery info is stored on the
        // master before any branch runs.
        PatchStatusInfo info = (PatchStatusInfo) result.get("data");
        master.setBatteryInfo(info.batteryInfo);
        boolean isAutoStartSampling = VitalClient.getInstance().getBuilder().isAutoStartSampling();
        if (info.isSampling()) {
            DeviceMaster.applyStatusInfo(master, info, connectListener, connectOptions);
        } else {
            // not sampling yet: start sampling first when auto start is enabled
            if (isAutoStartSampling) {
                CommandRequest newRequest = new CommandRequest.Builder().setType(1009).build();
                // The command goes through realExecute, not through a factory command. The return
                // stops the direct call below, so the chain goes on only once, from
                // StartSamplingCallback.
                VitalClient.getInstance().realExecute(master.device, newRequest, new StartSamplingCallback(this, info));
                return;
            }
            DeviceMaster.applyStatusInfo(master, info, connectListener, connectOptions);
        }

    }

    @Override
    public void onError(int code, String msg) {
        // A status-read failure ends the connection in the same way as the other steps.
        master.cancelConnect();
        if (connectListener != null) {
            connectListener.onError(master.device, code, msg);
        }
    }

}
