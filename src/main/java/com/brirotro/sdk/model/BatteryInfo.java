/*
 * Decodes a device battery report (charge status byte, level byte, two voltage bytes) into a value
 * object and builds a readable summary of it. The constructor runs the static parse helpers and
 * then composes notifyStr from the level band, the charge status and a level description. The
 * capability checks (sampling, BLE transmission, OTA, warning) compare the stored level or voltage
 * against fixed limits. percent and temperature are not filled by the constructor and only change
 * through their setters.
 */
package com.brirotro.sdk.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class BatteryInfo implements Serializable {
    /**
     * Fixed so Java serialization does not compute its own ID; changing it makes previously
     * serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 2856538838259227820L;

    public ChargeStatus status;
    public int level;
    public int voltage;
    /**
     * Not set by the constructor, so it stays 0 until setPercent is called.
     */
    public int percent;
    /**
     * Stays null unless set; toString and toShortString leave it out when null, and equals and
     * hashCode ignore it.
     */
    public Integer temperature;
    public String notifyStr;


    /**
     * Starts equal to voltage; setVoltage changes only voltage, so the two can differ afterward.
     */
    public int rawVoltage;


    private String getOTAString() {
        return canOTA() ? "Can OTA" : "Cannot OTA";
    }

    /**
     * Voltage must be decoded before notifyStr is built, because getLevelDiscription calls canOTA,
     * which reads voltage.
     */
    public BatteryInfo(byte chargeStatus, byte batteryLevel, byte[] batteryVoltage) {
        this.status = parseStatus(chargeStatus);
        this.level = parseLevel(status, batteryLevel);
        this.rawVoltage = this.voltage = parseVoltage(batteryVoltage);

        notifyStr = getLevelString(level) + ", " + getStatusString(status) + ", " + getLevelDiscription(level);
    }

    /**
     * Plain numeric test: true for level 3 and below, which covers bands 1 to 3 of getLevelString.
     */
    public boolean canSampling() {
        return this.level <= 3;
    }

    public boolean canBleTransmission() {
        return this.level <= 4;
    }

    /**
     * Compares against the decoded voltage; e.g. bytes 0x0E, 0xD0 give 3584 + 208 = 3792, which
     * passes, while 3789 does not.
     */
    public boolean canOTA() {
        return this.voltage >= 3790;
    }

    /**
     * True for levels 3, 4 and 5, the bands whose descriptions include a low battery warning.
     */
    public boolean needWarming() {
        return this.level >= 3;
    }

    public enum ChargeStatus {
        INCHARGING_NOT_COMPLETE,
        INCHARGING_COMPLETE,
        NOT_INCHARGING,
        UNKNOW
    }

    public ChargeStatus getStatus() {
        return status;
    }

    public void setStatus(ChargeStatus status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getNotifyStr() {
        return notifyStr;
    }

    public void setNotifyStr(String notifyStr) {
        this.notifyStr = notifyStr;
    }

    public static int parseVoltage(byte byte0, byte byte1) {
        return parseVoltage(new byte[]{byte0, byte1});
    }

    /**
     * Masking to 0..255 means any byte other than 0, 1 or 2, including negative ones, maps to
     * UNKNOW.
     */
    public static ChargeStatus parseStatus(byte status) {
        switch (status & 0xff) {
            case 0:
                return ChargeStatus.INCHARGING_NOT_COMPLETE;
            case 1:
                return ChargeStatus.INCHARGING_COMPLETE;
            case 2:
                return ChargeStatus.NOT_INCHARGING;
            default:
                return ChargeStatus.UNKNOW;
        }
    }

    /**
     * The status argument is not consulted; the level is the raw byte read as unsigned, so (byte)
     * 0xFF gives 255, which matches no band in getLevelString.
     */
    public static int parseLevel(ChargeStatus status, int voltage) {
        return voltage & 0xff;
    }

    public static int parseVoltage(int voltage) {

        return voltage;
    }

    /**
     * Big-endian unsigned 16-bit value: the first byte is the high byte; needs at least two
     * elements and ignores any beyond them.
     */
    public static int parseVoltage(byte[] batteryVoltage) {
        int result;
        result = (batteryVoltage[0] & 0xff) << 8;
        result = result | (batteryVoltage[1] & 0xff);
        return result;
    }

    /**
     * Reads the byte as unsigned, so the result is always 0..255.
     */
    public static int parseTemerature(byte value) {
        return value & 0xFF;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a subclass instance is never equal; temperature is not
        // compared, which matches hashCode.
        if (BatteryInfo.class != obj.getClass()) {
            return false;
        }
        BatteryInfo other = (BatteryInfo) obj;
        return level == other.level &&
                voltage == other.voltage &&
                rawVoltage == other.rawVoltage &&
                percent == other.percent &&
                status == other.status &&
                Objects.equals(notifyStr, other.notifyStr);
    }

    /**
     * UNKNOW matches no case and yields an empty string.
     */
    public String getStatusString(ChargeStatus status) {
        String statusStr = "";
        switch (status) {
            case INCHARGING_NOT_COMPLETE:
                statusStr = "in charging, not complete";
                break;
            case INCHARGING_COMPLETE:
                statusStr = "in charging, complete";
                break;
            case NOT_INCHARGING:
                statusStr = "not in charging";
                break;
        }
        return statusStr;
    }

    /**
     * Level 1 is the highest voltage band and 5 the lowest; any other level yields an empty
     * string.
     */
    public String getLevelString(int level) {
        String levelStr = "";
        switch (level) {
            case 1:
                levelStr = "V3\u2264V";
                break;
            case 2:
                levelStr = "V2\u2264V<V3";
                break;
            case 3:
                levelStr = "V1\u2264V<V2";
                break;
            case 4:
                levelStr = "V0\u2264V<V1";
                break;
            case 5:
                levelStr = "V\u2264V0";
                break;
        }
        return levelStr;
    }

    /**
     * Levels 1 to 4 start with the OTA text from the current voltage, so the same level can read
     * differently; level 5 has fixed text and other levels give an empty string.
     */
    public String getLevelDiscription(int level) {
        String levelStr = "";
        switch (level) {
            case 1:
                levelStr = getOTAString() + ", can ADC/ACC sampling, can BLE transmission";
                break;
            case 2:
                levelStr = getOTAString() + ", can ADC/ACC sampling, can BLE transmission, no low battery warning";
                break;
            case 3:
                levelStr = getOTAString() + ", can ADC/ACC sampling, can BLE transmission, low battery warning";
                break;
            case 4:
                levelStr = getOTAString() + ", cannot ADC/ACC sampling, can BLE transmission, low battery warning";
                break;
            case 5:
                levelStr = "Cannot do anything, low battery warning";
                break;
        }
        return levelStr;
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, level, voltage, rawVoltage, percent, notifyStr);
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "status=" + status +
                ", level=" + level +
                "(" + getLevelString(level) + ")" +
                ", " + getLevelDiscription(level) +
                ", rawVoltage=" + rawVoltage +
                (temperature == null ? "" : (", temperature=" + temperature)) +
                ", percent=" + percent +
                ", voltage=" + voltage +
                '}';
    }

    /**
     * Same as toString but without the level description.
     */
    public String toShortString() {
        return "BatteryInfo{" +
                "status=" + status +
                ", level=" + level +
                "(" + getLevelString(level) + ")" +
                ", rawVoltage=" + rawVoltage +
                (temperature == null ? "" : (", temperature=" + temperature)) +
                ", percent=" + percent +
                ", voltage=" + voltage +
                '}';
    }
}
