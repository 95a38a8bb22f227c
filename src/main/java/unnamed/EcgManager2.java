/*
 * A single shared object, reached through instance, Companion, companion, getInstance() and
 * getSharedInstance(), which all return the same object. It keeps the take timestamp and packet
 * counts that callers set, and builds request frames that carry the current mode. It places the
 * recording's files in the app's ecg24 directory, and takes the device address from
 * EcgDeviceManager.
 */
package unnamed;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.BluetoothContext;
import java.io.File;

/**
 * Settings of the 24-hour recording: the take time the files are named by, the stored packet
 * counts, the recorder's address and the BLE client that reaches it.
 */
public class EcgManager2 {
    public static final EcgManager2 instance = new EcgManager2();
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    private long timestamp;
    private int count;
    private int sequence;
    private int mode;
    private int packetSize;
    private String key = "";
    private String serialNumber = "";

    public static final class Companion {
        public EcgManager2 getInstance() {
            return instance;
        }
    }

    public static EcgManager2 getInstance() {
        return instance;
    }

    public static EcgManager2 getSharedInstance() {
        return instance;
    }

    /**
     * Returns the library's client for BluetoothContext's context, looked up again on every call.
     */
    public BluetoothClient getConnector() {
        return BluetoothClient.getInstance(BluetoothContext.get());
    }

    /** The recorder found by the connect step. */
    public String getMac() {
        return EcgDeviceManager.getInstance().getMacAddress();
    }

    /** A request frame: command 33 asks for the state named by type (100, 4, 99) from param on. */
    public byte[] buildCommand(int command, int param) {
        // The command argument goes into the frame's type byte, param into its value and mode into
        // the single payload byte. For example, buildCommand(100, 0) with mode 1 gives the 11
        // bytes '[', 33, 100, 0, 0, 0, 0, 1, 0, 1, ']'.
        return new EcgPacket((byte) 33, param, new byte[]{(byte) mode}, (byte) command).toBytes();
    }

    public File getZipFile(String name) {
        return new File(directory(), name + ".zip");
    }

    public File getUnecgFile(String name) {
        // Same folder as the zip file, with the name used as given and no extension added.
        return new File(directory(), name);
    }

    private File directory() {
        Context context = BluetoothContext.get();
        File dir = new File(context.getFilesDir(), "ecg24");
        // mkdirs runs on every call; a folder that already exists is left as is.
        dir.mkdirs();
        return dir;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public String getKey() {
        return key;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
