/*
 * Checksum that reads the first two bytes as one unsigned integer and keeps that value modulo
 * 1000; data needs at least two bytes.
 */
package unnamed;

import com.brirotro.sdk.common.utils.ByteUtils;

public class TwoByteModuloDecoder implements Checksum3 {
    @Override
    public Integer calculate(byte[] data) {
        return ByteUtils.byte2UnsignedInt(data[0], data[1]) % 1000;
    }
}
