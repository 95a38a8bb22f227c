/*
 * Computes a byte array's CRC16 checksum through the SDK's CRC16 utility.
 */
package unnamed;

import com.brirotro.sdk.common.utils.CRC16;

public class Crc16Calculator implements Checksum3 {
    @Override
    public Integer calculate(byte[] data) {
        return CRC16.crc16(data);
    }
}
