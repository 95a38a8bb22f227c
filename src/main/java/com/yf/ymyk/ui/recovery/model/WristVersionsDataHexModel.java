/*
 * Parses a version reply into a hardware number, an "X.Y.Z" software string and a numeric
 * softwareVersion. The constructor runs the parse. Null data, or data of ten bytes or fewer,
 * leaves the strings null and the numbers 0.
 */
package com.yf.ymyk.ui.recovery.model;

import unnamed.HexUtils;

public class WristVersionsDataHexModel extends BaseHexModel {
    public WristVersionsDataHexModel(byte[] data) {
        setData(data);
    }

    public String softwareVersionString;
    public int softwareVersion;
    public int hardVersion;

    public int getHardVersion() {
        return hardVersion;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSoftwareVersionString() {
        return softwareVersionString;
    }

    /**
     * 版本解析规则
     * <p>
     * 硬件版本为第3个字节高4位与低4位之和；
     * 软件版本格式为 X.Y.Z，X、Y为第4个字节的高4位和低4位，Z为第5个字节的高4位
     */
    public void setData(byte[] data) {
        // Only indices up to 4 are read, yet more than nine bytes are required.
        if (data != null && data.length > 9) {
            // E.g. 0x23 gives 2 + 3 = 5.
            hardVersion = Integer.valueOf(HexUtils.byteToHex((byte) (data[2] & 0xf0)).substring(0, 1), 16) + Integer.valueOf((HexUtils.byteToHex((byte) (data[2] & 0xf)).substring(1)), 16);//高4位+低4位
            // A plain sum, so different versions such as 1.2.3 and 3.2.1 both give 6.
            softwareVersion = Integer.valueOf(HexUtils.byteToHex((byte) (data[3] & 0xf0)).substring(0, 1), 16)
                    + Integer.valueOf((HexUtils.byteToHex((byte) (data[3] & 0xf)).substring(1)), 16)
                    + Integer.valueOf(HexUtils.byteToHex((byte) (data[4] & 0xf0)).substring(0, 1), 16);//三段版本号之和
            // Bytes 0x12 and 0x30 give "1.2.3"; the low nibble of the second byte is not used.
            softwareVersionString = Integer.valueOf(HexUtils.byteToHex((byte) (data[3] & 0xf0)).substring(0, 1), 16) + "."
                    + Integer.valueOf((HexUtils.byteToHex((byte) (data[3] & 0xf)).substring(1)), 16) + "."
                    + Integer.valueOf(HexUtils.byteToHex((byte) (data[4] & 0xf0)).substring(0, 1), 16);
        }
    }

    public void setHardVersion(int hardVersion) {
        this.hardVersion = hardVersion;
    }

    public void setSoftwareVersion(int softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSoftwareVersionString(String softwareVersionString) {
        this.softwareVersionString = softwareVersionString;
    }
}
