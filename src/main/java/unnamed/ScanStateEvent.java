/*
 * A plain holder with two public fields and no constructor.
 */
package unnamed;

/**
 * Posted by EcgDeviceManager's scan: state 2 = a matching device was found at address, 1 = none found.
 */
public class ScanStateEvent {
    public String address;
    public int state;
}
