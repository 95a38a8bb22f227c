/*
 * A plain bean with public fields and matching getters and setters; nothing is checked, and
 * nothing is set beyond Java's null and 0 defaults.
 */
package unnamed;

/**
 * What a firmware upgrade needs: the firmware zip, the device's MAC address and id, the packet
 * receipt notification value (0 keeps the DFU library's default) and who hears the upgrade's
 * events.
 */
public class DfuConfig {
    public String filePath;
    public String macAddress;
    public String deviceId;
    /**
     * An int field, so a config that never sets it leaves it at 0.
     */
    public int packetsReceiptValue;
    public UpgradeCallback listener;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPacketsReceiptValue() {
        return packetsReceiptValue;
    }

    public void setPacketsReceiptValue(int packetsReceiptValue) {
        this.packetsReceiptValue = packetsReceiptValue;
    }

    public UpgradeCallback getListener() {
        return listener;
    }

    public void setListener(UpgradeCallback listener) {
        this.listener = listener;
    }
}
