/*
 * Handles the result of a BLE connect attempt and holds that attempt's controller, device name,
 * MAC and both callbacks. On code 0 it records whether the GATT profile is an OAD profile and
 * saves the connect info. It then posts ConnectDelayTask to enable notifications one second later.
 */
package unnamed;

import android.os.Handler;

import com.inuker.bluetooth.library.model.BleGattProfile;

public class ConnectResponseListener implements ConnectListener2 {
    public final WatchController controller;
    public final String deviceName;
    public final String macAddress;
    public final INotifyResponse callback;
    public final IConnectResponse connectCallback;

    public ConnectResponseListener(
            WatchController controller,
            String deviceName,
            String macAddress,
            INotifyResponse callback,
            IConnectResponse connectCallback
    ) {
        this.controller = controller;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.callback = callback;
        this.connectCallback = connectCallback;
    }

    public void onConnectResponse(int code, BleGattProfile profile) {
        DiagLog.info("connectDevice,connect Response");
        if (code == 0) {
            WatchController.setOadModel(controller, PacketUtils.isOadProfile(profile));
            WatchController.preferences.saveConnectInfo(WatchController.getMacAddress(controller), deviceName, WatchController.isOadModelOf(controller));
            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new ConnectDelayTask(this), 1000L);
        }
        // Runs for every code, so after a failure the OAD flag passed on is the one an earlier
        // connection left.
        connectCallback.onConnectResponse(code, profile, WatchController.isOadModelOf(controller));
    }

    @Override
    public void onResponse(int code, Object data) {
        // The result data is cast to BleGattProfile, so any other type throws ClassCastException.
        onConnectResponse(code, (BleGattProfile) data);
    }
}
