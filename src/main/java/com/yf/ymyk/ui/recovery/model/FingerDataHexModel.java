/*
 * Decodes one oximeter data packet into readings. setData checks the packet's type byte, then
 * fills saturation, pulse rate, perfusion, the loose flag and the battery value, and stamps the
 * receive time. A packet of another type, or one that is too short, leaves all fields as they
 * were, so one instance can be fed every notification.
 */
package com.yf.ymyk.ui.recovery.model;

import java.util.Date;
import java.util.regex.Pattern;

import unnamed.HexUtils;

public class FingerDataHexModel extends BaseHexModel {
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
     * 电量值
     */
    public int electricity;

    /**
     * 时间
     */
    public Date date;


    public Date getDate() {
        return date;
    }

    public int getElectricity() {
        return electricity;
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

    public void setData(byte[] value) {
        String string = HexUtils.bytesToHex(value);
        // Matches when the third and fourth hex characters read 02, which is the second byte if
        // each byte becomes two digits.
        Pattern pattern = Pattern.compile("^..02.*$");
        if (pattern.matcher(string).matches()) {
            // Indices up to 7 are read below, so shorter packets return with the fields unchanged.
            if (value.length < 8) return;
            if (Integer.valueOf(HexUtils.byteToHex(value[3]), 16) != 0xff) {
                // The top bit is masked off, so 0xE2 and 0x62 both give 98.
                spo2 = value[3] & 0x7f;
            } else {
                spo2 = -1;
            }
            // Pulse rate becomes -1 when either the saturation byte or its own byte is 0xFF.
            if (Integer.valueOf(HexUtils.byteToHex(value[3]), 16) != 0xff && Integer.valueOf(HexUtils.byteToHex(value[4]), 16) != 0xff) {
                pr = Integer.valueOf(HexUtils.byteToHex(value[4]), 16);
            } else {
                pr = -1;
            }

            // The byte is in tenths, e.g. 0x2D is 45, which gives 4.5 after HexUtils formatting.
            pi = Float.parseFloat(HexUtils.formatFloat(Integer.valueOf(HexUtils.byteToHex(value[5]), 16) / 10f));
            // Loose only when byte 7 equals exactly 4; any other value reads as not loose.
            isLoosen = 0x04 == Integer.valueOf(HexUtils.byteToHex(value[7]), 16);
            electricity = Integer.valueOf(HexUtils.byteToHex(value[6]), 16);
            // The time of parsing, not a time carried in the packet.
            date = new Date(System.currentTimeMillis());
        }
    }

    public void setDate(Date date) {
        this.date = date;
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

}
