/*
 * Decodes a measurement packet. setData accepts only packets whose type byte reads 02 and that
 * have at least eight bytes. It then sets saturation, pulse rate, perfusion, the off and loose
 * flags from status bits, the motion state and the time of parsing. Packets that don't match leave
 * the earlier values in place. toString lists the same fields as plain text instead of the base
 * class's JSON.
 */
package com.yf.ymyk.ui.recovery.model;

import java.util.Date;
import java.util.regex.Pattern;

import unnamed.HexUtils;

public class WristMeasureDataHexModel extends BaseHexModel {
    /**
     * 血氧值
     */
    public int spo2;

    /**
     * 脉率值
     */
    public int pr;

    /**
     * 灌注值
     */
    public float pi;

    /**
     * 松动状态
     */
    public boolean isLoosen;

    /**
     * 脱落状态
     */
    public boolean isOff;

    /**
     * 时间
     */
    public Date date;

    /**
     * 运动状态
     */
    public int motionState;

    public Date getDate() {
        return date;
    }

    public int getMotionState() {
        return motionState;
    }

    public float getPi() {
        return pi;
    }

    public int getPr() {
        return pr;
    }

    public int getSpo2() {
        return spo2;
    }

    public boolean isLoosen() {
        return isLoosen;
    }

    public boolean isOff() {
        return isOff;
    }


    /**
     * 原始数据
     * Byte2，02表示血氧数据
     * Byte3，血氧值，255表示无效
     * Byte4，脉率值，255表示无效
     * Byte5，灌注值乘以10
     * Byte6，bit6为0表示脱落，bit7为0表示松动
     * Byte7，运动状态
     */
    public void setData(byte[] value) {
        String string = HexUtils.bytesToHex(value);
        // The third and fourth hex characters must read 02, the same type check as the finger
        // parser.
        Pattern pattern = Pattern.compile("^..02.*$");
        if (pattern.matcher(string).matches()) {
            // Indices 3 to 7 are read, so packets of seven bytes or fewer are dropped without
            // change.
            if (value.length < 8) return;
            if (Integer.valueOf(HexUtils.byteToHex(value[3]), 16) != 0xff) {
                // The top bit is dropped, so 0xE2 and 0x62 both give 98.
                spo2 = value[3] & 0x7f;
            } else {
                spo2 = -1;
            }
            // Pulse rate is also -1 when only the saturation byte is 0xFF.
            if (Integer.valueOf(HexUtils.byteToHex(value[3]), 16) != 0xff && Integer.valueOf(HexUtils.byteToHex(value[4]), 16) != 0xff) {
                pr = Integer.valueOf(HexUtils.byteToHex(value[4]), 16);
            } else {
                pr = -1;
            }

            // E.g. 0x0F is 15, giving a perfusion of 1.5.
            pi = Float.parseFloat(HexUtils.formatFloat(Integer.valueOf(HexUtils.byteToHex(value[5]), 16) / 10f));
            // Status 0x80 has bit 6 clear and bit 7 set, giving isOff true and isLoosen false;
            // 0xC0 gives both false.
            isOff = (Integer.valueOf(HexUtils.byteToHex(value[6]), 16) & 0x40) == 0;
            isLoosen = (Integer.valueOf(HexUtils.byteToHex(value[6]), 16) & 0x80) == 0;
            // Stored as read, from 0 to 255.
            motionState = Integer.valueOf(HexUtils.byteToHex(value[7]), 16);
            // Time of parsing, not a time carried in the packet.
            date = new Date(System.currentTimeMillis());
        }
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMotionState(int motionState) {
        this.motionState = motionState;
    }

    public void setPi(float pi) {
        this.pi = pi;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    @Override
    public String toString() {
        // A fixed field list, so any new field must be added here by hand.
        return "WristMeasureDataHexModel{" +
                "spo2=" + spo2 +
                ", pr=" + pr +
                ", pi=" + pi +
                ", isLoosen=" + isLoosen +
                ", isOff=" + isOff +
                ", date=" + date +
                ", motionState=" + motionState +
                '}';
    }
}
