/*
 * Plain value holder; BleDelegate.getDevice also builds one from an open connection, with rssi 0.
 */
package unnamed;

/**
 * A BLE device as the SDK's scan finds it: name, address and signal strength.
 */
public class BleDevice2 {
    public String name;
    public String address;
    public int rssi;

    public BleDevice2(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }
}
