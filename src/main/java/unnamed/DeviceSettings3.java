/*
 * Joins two settings interfaces and adds setters for version and name.
 */
package unnamed;

public interface DeviceSettings3 extends DeviceSettingsBase, DeviceSettingsExtension {

    void setVersion(short version);

    void setDeviceName(String name);

}
