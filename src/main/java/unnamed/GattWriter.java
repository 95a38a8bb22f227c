/*
 * Writes one frame through EcgManager2's connector, to the service and characteristic that
 * BleDeviceManager2 supplies. The outcome is reported only when the callback is a WriteCallback.
 * Callback is a marker interface, so a SensorDataListener or plain Callback can be passed and
 * simply hears nothing back.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

/**
 * Writes a frame to the 24-hour recorder's characteristic through the BLE client; a WriteCallback
 * hears how the write ended.
 */
public class GattWriter {
    public interface Callback {
    }

    public interface WriteCallback extends Callback {
        void onWriteComplete();

        void onWriteFailed();
    }

    public interface SensorDataListener extends Callback {
    }

    /**
     * May be null; the instanceof check then fails and the write result is dropped.
     */
    private final Callback callback;

    public GattWriter(Callback callback) {
        this.callback = callback;
    }

    public void write(String mac, byte[] data) {
        // The UUIDs are taken from BleDeviceManager2 on every write, not from GattUuids.
        EcgManager2.getInstance().getConnector().write(mac, BleDeviceManager2.Companion.getServiceUuid(),
                BleDeviceManager2.Companion.getCharacteristicUuid(), data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (callback instanceof WriteCallback) {
                            // Any code other than REQUEST_SUCCESS counts as a failure.
                            if (code == BluetoothClient.REQUEST_SUCCESS) {
                                ((WriteCallback) callback).onWriteComplete();
                            } else {
                                ((WriteCallback) callback).onWriteFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Same as write.
     */
    public void send(String address, byte[] data) {
        write(address, data);
    }
}
