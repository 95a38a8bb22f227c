/*
 * Starts a firmware upgrade. prepare runs first; when needsUpdate is true and the device is not
 * connected, it connects and starts DFU once the device is ready, and otherwise it starts DFU at
 * once. startDfuService rejects an unsupported file when verifyFile is set, and otherwise
 * registers the progress listener and calls startDfu.
 */
package unnamed;

import android.content.Context;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class OtaDevice extends BaseOtaDevice {
    public static final String OTA_TAG = "VV_OTA";

    public OtaDevice(Context context, Device device) {
        super(context, device);
    }

    @Override
    public void startUpgrade() {
        prepare();
        // When needsUpdate is false, the connection check is skipped and DFU starts directly.
        if (needsUpdate()) {
            if (!VitalClient.getInstance().isConnected(device)) {
                connect(new BluetoothConnectListener() {
                    @Override
                    public void onStart(Device device) {

                    }

                    @Override
                    public void onDeviceReady(Device device) {
                        startDfuService();
                    }

                    @Override
                    public void onError(Device device, int errorCode, String msg) {
                        // A connection failure is reported as an upgrade error with the same code
                        // and message.
                        onUpgradeError(errorCode, msg);
                    }
                });
            } else {
                startDfuService();
            }
        } else {
            startDfuService();
        }
    }

    /**
     * Always false for a device DeviceInfoUtils reports as Checkme O2; otherwise true only when
     * DeviceNameChecker does not recognise the name.
     */
    public boolean needsUpdate() {
        if (DeviceInfoUtils.isCheckmeO2(device)) {
            return false;
        }
        return !DeviceNameChecker.isKnownName(device.getName());
    }

    public void startDfuService() {
        // Error 4027 is reported only when verifyFile is set and isFileSupported fails.
        if (verifyFile && !isFileSupported()) {
            onUpgradeError(4027, "not supported file: " + firmwareFile.getName());
        } else {
            // The progress listener is registered for this device id before startDfu is called.
            DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());
            startDfu();
        }
    }
}
