// Stands in for the watch SDK's PwdData (the password-confirm answer: status, device number and versions), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class PwdData implements DeviceVersionInfo {
    public PwdStatus status;
    public int deviceNumber;
    public String deviceVersion;
    public String deviceTestVersion;
    public int protocolVersion;
    public byte[] functions;

    public PwdData() {
    }

    public PwdData(PwdStatus status, int deviceNumber, String deviceVersion, String deviceTestVersion, int protocolVersion, byte[] functions) {
        this.status = status;
        this.deviceNumber = deviceNumber;
        this.deviceVersion = deviceVersion;
        this.deviceTestVersion = deviceTestVersion;
        this.protocolVersion = protocolVersion;
        this.functions = functions;
    }

    public PwdStatus getStatus() {
        return status;
    }

    public void setStatus(PwdStatus status) {
        this.status = status;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public void setDeviceTestVersion(String deviceTestVersion) {
        this.deviceTestVersion = deviceTestVersion;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public byte[] getFunctions() {
        return functions;
    }

    public void setFunctions(byte[] functions) {
        this.functions = functions;
    }
}

