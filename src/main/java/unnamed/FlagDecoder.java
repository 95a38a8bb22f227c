package unnamed;

/**
 * Flag处理类，用于检测字节数据第一个字节的最低位是否被设置。
 */
public class FlagDecoder implements Checksum3 {

    /**
     * 检查字节数组中第一个字节的最低位是否被设置。
     *
     * @param bytes 待检测的原始字节数据
     * @return 如果第一个字节的最低位被设置，则返回 true；否则返回 false
     */
    @Override
    public Boolean isFirstBitSet(byte[] bytes) {
        // 检查第一个字节的最低位是否被设置
        return (bytes[0] & 0x01) == 1;
    }
}
