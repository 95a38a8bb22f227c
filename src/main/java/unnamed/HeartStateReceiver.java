/*
 * Decodes heart-rate notifications from a Bluetooth device into HeartStateData and forwards them
 * to the callback stored by onAttached. The open and close hooks send fixed command codes through
 * the base class's onWrite. onAttached must run before onRawData, because onRawData hands each
 * result to dataSink. onAttached parses its data only when the settings provider reports enabled.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public class HeartStateReceiver extends BaseHealthDataListener {
    public static final String TAG4 = "tz1";
    public HeartStateCallback dataSink;

    /**
     * Example: ints [x, 72, x, x, x, 0] give value 72 and status 0, which falls in 30..200 and
     * yields STATE_HEART_NORMAL. Entries missing from a short packet count as 0.
     */
    private HeartStateData parseState(byte[] rawData) {
        HeartStateData data = new HeartStateData();
        // 第2位为心率值，第6位为设备状态
        int[] keyValue = PacketUtils.toIntArray(rawData);
        data.setState(HealthState.STATE_INIT);
        int value = keyValue.length >= 2 ? keyValue[1] : 0;
        data.setValue(value);
        int status = keyValue.length >= 6 ? keyValue[5] : 0;
        // Status is checked first, so a busy status of 1, 4 or 5 wins over any value, including
        // wear-error values 1 and 2.
        if (status == 0x01 || status == 0x04 || status == 0x05) {
            // 忙碌
            data.setState(HealthState.STATE_HEART_BUSY);
            return data;
        } else if(value == 0x01 || value == 0x02) {
            // 佩戴错误
            data.setState(HealthState.STATE_HEART_WEAR_ERROR);
            return data;
        } else if(30 <= value && value <= 200) {
            // 正常
            data.setState(HealthState.STATE_HEART_NORMAL);
            return data;
        }

        // Values such as 0, 3..29 or above 200 keep STATE_INIT while still carrying the raw value.
        return data;
    }

    @Override
    public void onHeartRateOpen(BluetoothClient client, String address, BleWriteResponse handler) {
        super.onHeartRateOpen(client, address, handler);
        super.onWrite(CommandCodes.HEART_RATE_OPEN, client, address, handler);
    }

    @Override
    public void onHeartRateClose(BluetoothClient client, String address, BleWriteResponse handler) {
        super.onHeartRateClose(client, address, handler);
        super.onWrite(CommandCodes.HEART_RATE_CLOSE, client, address, handler);
    }

    @Override
    public void onRawData(byte[] rawData) {
        super.onRawData(rawData);
        HeartStateData data = parseState(rawData);
        this.dataSink.onHeartState(data);
    }

    @Override
    public void onAttached(byte[] rawData, DataResultCallback callback) {
        // A callback that is not a HeartStateCallback makes this cast throw ClassCastException.
        this.dataSink = (HeartStateCallback) callback;
        if (SettingsProvider.getInstance(context).isEnabled()) {
            this.onRawData(rawData);
        }
    }

}
