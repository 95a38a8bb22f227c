/*
 * Routes each packet received from a device to a handler chosen by its category byte, decrypting
 * it first when the device uses encryption. Categories 0, 1–2, 3 and 5–6 go to the raw, status,
 * battery and alarm handlers, each given the device and listener from construction. Command
 * packets and battery queries go through the command handler, which is built from the master.
 * release() frees the command and status handlers.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

public class DataPacketRouter implements DataParser {

    public Device device;
    public DataReceiveListener listener;
    public CommandHandler commandHandler;
    public RawDataHandler rawHandler = new RawDataHandler();
    public StatusHandler statusHandler = new StatusHandler();
    public EcgPacketParser batteryHandler = new EcgPacketParser();
    public AlarmHandler alarmHandler = new AlarmHandler();

    public DataPacketRouter(DeviceMaster master,
        Device device,
        DataReceiveListener listener) {

        // The command handler is the only one given the master; the other handlers receive the
        // device and listener on each call.
        this.commandHandler = new CommandHandler(master, device, listener);
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void release() {
        commandHandler.release();
        statusHandler.release();
    }

    @Override
    public BatteryInfo getBatteryInfo(byte category, byte cmd, byte[] data) {
        return commandHandler.getBatteryInfo(category, cmd, data);
    }

    @Override
    public void handleCommand(byte[] data) {
        commandHandler.handle(data);
    }

    @Override
    public void dispatch(byte[] data) {
        // Decryption and its log line come before the category test, which reads byte 2 of the
        // same array.
        if (DeviceInfoUtils.isEncryption(device)) {
            PacketCipher.decrypt(data, device.getName(), DeviceInfoUtils.getHwVersion(device));
            LogUtils.v(device.getId() + ", data\u258cdecrypted: " + ByteUtils.getRawData(data));
        }
        // byte 2 holds the packet category
        if (data[2] == 0) {
            rawHandler.handle(device, data, listener);
        } else if (data[2] == 1
            || data[2] == 2) {

            statusHandler.handle(device, data, listener);
        } else if (data[2] == 3) {

            batteryHandler.handle(device, data, listener);
        } else if (data[2] == 5
            || data[2] == 6) {

            alarmHandler.handle(device, data, listener);
        }
    }

    /**
     * Accepts exactly the categories that dispatch routes, so a packet passing this check reaches
     * a handler; category 4, for example, returns false and dispatch would drop it. The array
     * needs at least three bytes.
     */
    public static boolean isSupportedType(byte[] data) {
        return data[2] == 0
            || data[2] == 1
            || data[2] == 2
            || data[2] == 3
            || data[2] == 5
            || data[2] == 6;
    }
}
