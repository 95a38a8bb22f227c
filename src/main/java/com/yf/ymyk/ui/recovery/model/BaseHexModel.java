/*
 * Base for the hex-parsing models; its one helper puts the payload's byte count before the hex
 * text, e.g. "0A1B" gives a count of 2.
 */
package com.yf.ymyk.ui.recovery.model;

import unnamed.HexUtils;

public class BaseHexModel extends BaseModel {
    /**
     * 根据hex字符串，在前面加上数据长度前缀
     */
    public static String getStringWithPrefixAndCRC(String hex) {
        String string = "";
        string += HexUtils.toHexLength(hex.length() / 2);//加前缀
        string += hex;

        return string;

    }
}
