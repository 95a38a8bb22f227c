/*
 * Health-data listener that sends an enable or disable command when started and turns each reply
 * into an OperationStatus for a StatusCallback. start chooses the command from
 * healthData.isEnabled, runs the base start, then writes the command. onResponse gives the raw
 * bytes to the base class, decodes a status and passes it on.
 */
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public class DeviceStatusHandler extends BaseHealthDataListener {

    // Byte 1 holds the result, byte 2 the operation (1 open, 0 close, otherwise read).
    private OperationStatus parseStatus(byte[] data) {
        // Replies shorter than 20 bytes map to UNKONW before any byte is read.
        if (data.length < 20) {
            return OperationStatus.UNKONW;
        }
        int result = data[1];
        int opType = data[2];
        int deviceType = data[3];

        // E.g. data[1]=1 with data[2]=0 gives CLOSE_SUCCESS; data[1]=0 with data[2]=5 falls to the
        // default and gives READ_FAIL.
        switch (opType) {
            case 1:
                return result == 1 ? OperationStatus.OPEN_SUCCESS : OperationStatus.OPEN_FAIL;
            case 0:
                return result == 1 ? OperationStatus.CLOSE_SUCCESS : OperationStatus.CLOSE_FAIL;
            default:
                return result == 1 ? OperationStatus.READ_SUCCESS : OperationStatus.READ_FAIL;
        }
    }

    @Override
    public void start(BluetoothClient client, String macAddress, BleWriteResponse responseSink, HealthData healthData) {
        byte[] bytes = healthData.isEnabled() ? HealthCommands.ENABLE_COMMAND : HealthCommands.DISABLE_COMMAND;
        super.start(client, macAddress, responseSink, healthData);
        super.onWrite(bytes, client, macAddress, responseSink);
    }

    @Override
    public void onResponse(byte[] data, DataResultCallback healthDataCallback) {
        super.onRawData(data);
        // The cast throws ClassCastException if any other callback type is passed in.
        StatusCallback callback = (StatusCallback) healthDataCallback;
        DeviceStatusResult deviceStatus = new DeviceStatusResult();
        deviceStatus.setStatus(parseStatus(data));
        callback.onStatus(deviceStatus);
    }
}
