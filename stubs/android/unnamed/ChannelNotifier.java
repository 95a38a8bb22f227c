// Stands in for the watch SDK's ChannelNotifier (bundled with the app as unnamed.*): the second notify
// characteristic (BleUuids.CHANNEL_UUID) carrying ECG light packets (first byte 0x01) and SpO2 waveform
// packets (first byte 0x02) for one device.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.UUID;

public class ChannelNotifier {
    public final BluetoothClient client;
    public final String mac;
    public boolean open;
    public IEcgLightDataListener ecgLightDataListener;
    public ISpo2hChannelListener spo2hChannelListener;

    public ChannelNotifier(BluetoothClient client, String mac) {
        this.client = client;
        this.mac = mac;
    }

    public void openNotify(final INotifyResponse response) {
        client.enableNotify(mac, BleUuids.SERVICE_UUID, BleUuids.CHANNEL_UUID, new IBleNotifyListener() {
            @Override
            public void onResponse(int code) {
                open = code == 0;
                response.onResponse(code);
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (!open || value == null || value.length == 0) return;
                if (value[0] == 0x01 && ecgLightDataListener != null) ecgLightDataListener.onLightData(value);
                if (value[0] == 0x02 && spo2hChannelListener != null) spo2hChannelListener.onChannelData(value);
            }
        });
    }

    /** Stops handing on channel packets. */
    public void closeNotify(INotifyResponse response) {
        open = false;
        response.onResponse(0);
    }

    public void setEcgLightDataListener(IEcgLightDataListener listener) {
        this.ecgLightDataListener = listener;
    }

    public void setSpo2hChannelListener(ISpo2hChannelListener listener) {
        this.spo2hChannelListener = listener;
    }
}
