/*
 * Asks the connected device's GATT to discover its services and counts each attempt in tries.
 * perform starts the request timeout and calls discoverServices. If that call is refused, or
 * onServicesDiscovered reports a failed status, retryOrFail either runs perform again or reports
 * the error. Start, error and completion are all forwarded to profileManager's discoveryCallback,
 * and on success the services go to profileManager first.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * Discovers the GATT services of a connected device, retrying as the connect options allow; the
 * result goes to the ProfileManager and its DiscoveryCallback.
 */
public class ServiceDiscoveryTask extends BleRequest {
    public interface DiscoveryCallback {
        void onStart();

        void onComplete();

        void onError(int code, String msg);
    }

    public final String mac;
    public final DiscoveryConfig config;
    public final ProfileManager profileManager;
    public BleConnectOptions connectOptions;
    public int tries;

    public ServiceDiscoveryTask(String mac, DiscoveryConfig config, ProfileManager profileManager) {
        super("ServiceDiscovery-" + mac, null, new BleConnection2());
        this.mac = mac;
        this.config = config;
        this.profileManager = profileManager;
    }

    public void setOptions(BleConnectOptions options) {
        this.connectOptions = options;
        if (options != null) {
            // The inherited timeout takes the discovery timeout. With null options the timeout
            // keeps its value, and retryOrFail then allows no retries.
            timeout = options.getServiceDiscoverTimeout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        profileManager.discoveryCallback.onStart();
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        profileManager.discoveryCallback.onError(errorCode, msg);
    }

    @Override
    public void perform() {
        // Counted before the attempt, so the first attempt leaves tries at 1.
        tries++;
        startTimeout();
        BluetoothGatt gatt = getGatt();
        if (gatt == null || !gatt.discoverServices()) {
            retryOrFail(3200, "discoverServices failed");
        }
    }

    private void retryOrFail(int code, String msg) {
        // Stops the running timeout before either retrying, which starts a new one, or failing.
        cancelTimeout();
        int retry = connectOptions == null ? 0 : connectOptions.getServiceDiscoverRetry();
        // Allows retry + 1 attempts in all. With a retry of 2, the third failure (tries 3 > 2)
        // reports error code 3200.
        if (tries <= retry) {
            // Runs again at once on the same thread, and nothing here resets tries, so the count
            // spans the whole task.
            perform();
        } else {
            onError(code, msg);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            retryOrFail(3200, "service discovery failed, status = " + status);
            return;
        }
        // The services reach profileManager before the request finishes and before onComplete is
        // called.
        profileManager.refresh(gatt.getServices());
        finishRequest();
        // A null config always notifies; otherwise isNotifyOnDiscover decides.
        if (config == null || config.isNotifyOnDiscover()) {
            profileManager.discoveryCallback.onComplete();
        }
    }

    @Override
    public String getTypeName() {
        return "ServiceDiscovery";
    }
}
