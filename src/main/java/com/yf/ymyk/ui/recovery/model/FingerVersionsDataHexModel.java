/*
 * Parses a version reply into a hardware number and an "X.0.Y" software string. The constructor
 * runs the parse, so null data, or data of ten bytes or fewer, leaves the string null and the
 * number 0.
 */
package com.yf.ymyk.ui.recovery.model;

import unnamed.HexUtils;

public class FingerVersionsDataHexModel extends BaseHexModel {
    public FingerVersionsDataHexModel(byte[] data) {
        setData(data);
    }

    public String softwareVersionString;
    public int hardVersion;

    public int getHardVersion() {
        return hardVersion;
    }

    public String getSoftwareVersionString() {
        return softwareVersionString;
    }

    /**
     * 版本解析规则
     * <p>
     * 硬件版本为第3个字节高4位与低4位之和；
     * 软件版本格式为 X.0.Y，X、Y分别取第5、第6个字节的高4位
     */
    public void setData(byte[] data) {
        if (data != null && data.length > 9) {
            // Each mask keeps one nibble, and the matching hex digit of each is added, e.g. 0x23
            // gives 2 + 3 = 5.
            hardVersion = Integer.valueOf(HexUtils.byteToHex((byte) (data[2] & 0xf0)).substring(0, 1), 16) + Integer.valueOf((HexUtils.byteToHex((byte) (data[2] & 0xf)).substring(1)), 16);//高4位+低4位
            // Only the high nibbles are used, e.g. bytes 0x31 and 0x52 give "3.0.5".
            softwareVersionString = Integer.valueOf(HexUtils.byteToHex((byte) (data[4] & 0xf0)).substring(0, 1), 16) + "."
                    + 0 + "."
                    + Integer.valueOf(HexUtils.byteToHex((byte) (data[5] & 0xf0)).substring(0, 1), 16);
        }
    }

    public void setHardVersion(int hardVersion) {
        this.hardVersion = hardVersion;
    }

    public void setSoftwareVersionString(String softwareVersionString) {
        this.softwareVersionString = softwareVersionString;
    }
}
