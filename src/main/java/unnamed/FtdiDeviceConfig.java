/*
 * Holds USB device settings as public mutable fields with preset defaults: descriptor strings,
 * vendor and product IDs, power and wakeup flags, and latency.
 */
package unnamed;

public class FtdiDeviceConfig
{
    public short latency = 0;

    public String manufacturer = "FTDI";
    public String product = "USB <-> Serial Converter";
    public String serialNumber = "FT123456";
    
    public short vendorId = 0x0403;
    public short productId = 0x6001;
    public boolean selfPowered = true;
    public short maxPower = 90;
    public boolean remoteWakeup = false;
    public boolean pullDownEnable = false;
    public boolean isolated = false;
}
