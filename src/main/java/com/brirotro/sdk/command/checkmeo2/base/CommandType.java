/*
 * Named command codes for this device family, plus a reflective lookup from a code back to its
 * field name, used for type names.
 */
package com.brirotro.sdk.command.checkmeo2.base;

import java.lang.reflect.Field;

public class CommandType {

    /**
     * 复位出厂设置
     */
    public static final byte factoryReset = 0x18;

    /**
     * 获取实时血氧、脉率及步数数据
     */
    public static final byte getRealTimeData = 0x17;

    /**
     * 保持连接（不维持连接状态，待机时系统将断开蓝牙连接）
     */
    public static final byte pingDevice = 0x15;

    /**
     * 设置参数，根据TLV类型的值来设定。
     */
    public static final byte setParameters = 0x16;

    /**
     * 获取硬件信息
     */
    public static final byte getDeviceInfo = 0x14;

    /**
     * 获取血氧、脉率波形数据
     */
    public static final byte getRealTimeWaveform = 0x1B;

    /**
     * 获取历史数据
     */
    public static final byte getHistoryData = 0x7F;

    /**
     * Scans the public byte fields and returns the name of the one whose value, widened to int,
     * equals type; 0x14 gives "getDeviceInfo". Codes not listed here, such as 3 or 4, return null.
     * A reflection failure is printed and also gives null.
     */
    public static String getTypeName(int type) {
        try {
            Field[] fields = CommandType.class.getFields();
            for (Field field : fields) {
                if (field.getType() == byte.class && type == field.getInt(CommandType.class)) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
