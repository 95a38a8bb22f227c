/*
 * Fans out device callbacks from the brirotro SDK to every DataReceiveListener held in the
 * inherited ListenerSet. All six callbacks follow the same path: iterate the listeners, skip null
 * entries, and post one Runnable per listener through the inherited handler. Each Runnable
 * forwards the same arguments unchanged. Delivery is asynchronous, so the SDK callback returns
 * before any listener runs. Listeners then run one after another on the handler's thread, in
 * posting order.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

import java.util.Map;

/**
 * 设备信息监听
 */

 public class DeviceDataDispatcher extends ListenerSet<DataReceiveListener> implements DataReceiveListener {

    /**
     * Battery updates: one posted Runnable per non-null listener, each receiving the same device
     * and map references.
     */
    @Override
    public void onBatteryChange(Device device, Map<String, Object> map) {
        for (DataReceiveListener listener : this.listeners) {
            // Null entries are skipped here. The null check inside run repeats this test on the
            // handler thread before the call is made.
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The captured loop variable is fixed per iteration, so each Runnable
                        // calls exactly the listener it was posted for.
                        DataReceiveListener dataReceiveListener = listener;
                        if (dataReceiveListener != null) {
                            dataReceiveListener.onBatteryChange(device, map);
                        }
                    }
                });
            }
        }
    }

    /**
     * Device info updates use the same one-post-per-listener path as battery changes.
     */
    @Override
    public void onDeviceInfoUpdate(Device device, Map<String, Object> map) {
        for (DataReceiveListener listener : this.listeners) {
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DataReceiveListener dataReceiveListener = listener;
                        if (dataReceiveListener != null) {
                            dataReceiveListener.onDeviceInfoUpdate(device, map);
                        }
                    }
                });
            }
        }
    }

    /**
     * The flash status int is forwarded as is; its values are not interpreted here.
     */
    @Override
    public void onFlashStatusChange(Device device, int i) {
        for (DataReceiveListener listener : this.listeners) {
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DataReceiveListener dataReceiveListener = listener;
                        if (dataReceiveListener != null) {
                            dataReceiveListener.onFlashStatusChange(device, i);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the device is passed on; listeners get no further payload with this notice.
     */
    @Override
    public void onFlashUploadFinish(Device device) {
        for (DataReceiveListener listener : this.listeners) {
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DataReceiveListener dataReceiveListener = listener;
                        if (dataReceiveListener != null) {
                            dataReceiveListener.onFlashUploadFinish(device);
                        }
                    }
                });
            }
        }
    }

    /**
     * The lead-status boolean is captured per Runnable. Each listener sees the value from this
     * call even if a later call posts a different one.
     */
    @Override
    public void onLeadStatusChange(Device device, boolean z) {
        for (DataReceiveListener listener : this.listeners) {
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DataReceiveListener dataReceiveListener = listener;
                        if (dataReceiveListener != null) {
                            dataReceiveListener.onLeadStatusChange(device, z);
                        }
                    }
                });
            }
        }
    }

    /**
     * Data maps go through the same path. Slow work in a listener delays every callback queued
     * behind it on the handler.
     */
    @Override
    public void onReceiveData(Device device, Map<String, Object> map) {
        for (DataReceiveListener listener : this.listeners) {
            if (listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DataReceiveListener dataReceiveListener = listener;
                        if (dataReceiveListener != null) {
                            dataReceiveListener.onReceiveData(device, map);
                        }
                    }
                });
            }
        }
    }
}
