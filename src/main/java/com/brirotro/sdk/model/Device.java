/*
 * Holds a scanned device's identity (id, name, RSSI) plus a free-form extras map that carries
 * model, serial number, firmware, sampling and other settings. Typed accessors here and in
 * DeviceInfoUtils store and read that map under DeviceInfoKey names, and most deprecated accessors
 * simply forward to DeviceInfoUtils. The model may sit in the map either as a DeviceModel or as
 * its name string, and getModel converts a string on each read. Equality and hashing use only id,
 * so two Device objects with the same id count as the same device in sets and maps.
 */
package com.brirotro.sdk.model;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Device implements Serializable {
    public static final long serialVersionUID = 8510538838259227820L;

    public String id; //id, same as MAC address
    public String name;//device broadcasting name
    /**
     * Defaults to -100 when no RSSI is supplied; the map-only and JSON constructors leave it at
     * that value.
     */
    public int rssi = -100;//device RSSI when scanning
    /**
     * putExtraInfo and getExtraInfo call methods on this map directly, so it must be non-null
     * before either is used.
     */
    public Map<String, Object> extras = null;//device information and other extra information

    /**
     * The copy shares the source's extras map instance, so entries put through either object show
     * up in both.
     */
    public Device(Device device) {
        this(device.id, device.name, device.rssi, device.getExtras());
    }

    /**
     * Starts with an empty mutable HashMap so putExtraInfo works right away.
     */
    public Device(String id, String name, int rssi) {
        this(id, name, rssi, new HashMap<>());
    }

    /**
     * Parses extras from a JSON object string into a HashMap; rssi keeps the field default of -100
     * because this constructor does not chain to another.
     */
    public Device(String id, String name, String extras) {
        this.id = id;
        this.name = name;
        this.extras = (Map<String, Object>) GSON.fromJson(extras, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    public Device(String id, String name, Map<String, Object> extras) {
        this(id, name, -100, extras);
    }

    public Device(String id, String name, int rssi, Map<String, Object> extras) {
        this.id = id;
        this.name = name;
        this.rssi = rssi;
        this.extras = extras;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(DeviceModel model) {
        putExtraInfo(DeviceInfoKey.model, model);
    }

    /**
     * An unknown name (IllegalArgumentException) or a null name (NullPointerException) falls back
     * to DeviceModel.Unknown instead of propagating.
     */
    public void setModel(String modelname) {
        try {
            putExtraInfo(DeviceInfoKey.model, DeviceModel.valueOf(modelname));
        } catch (Exception e) {
            putExtraInfo(DeviceInfoKey.model, DeviceModel.Unknown);
        }
    }

    /**
     * Returns null when the map is empty or the key is absent; the cast to T is unchecked, so a
     * wrong expected type fails with ClassCastException where the caller uses the result.
     */
    public <T> T getExtraInfo(String key) {
        if (!getExtras().isEmpty() && getExtras().get(key) != null) {
            return (T) getExtras().get(key);
        } else {
            return null;
        }
    }

    /**
     * Null values are skipped silently, so this method cannot clear an entry and any existing
     * value is kept.
     */
    public <T> void putExtraInfo(String key, T value) {
        if (value != null) {
            getExtras().put(key, value);
        }
    }

    /**
     * These deprecated accessors delegate to DeviceInfoUtils, which keeps the values in extras
     * rather than in fields.
     */
    @Deprecated
    public int getSamplingFrequency() {
        return getEcgSamplingFrequency();
    }

    @Deprecated
    public void setSamplingFrequency(int samplingFrequency) {
        setEcgSamplingFrequency(samplingFrequency);
    }

    @Deprecated
    public int getEcgSamplingFrequency() {
        return DeviceInfoUtils.getEcgSamplingFrequency(this);
    }

    @Deprecated
    public void setEcgSamplingFrequency(int samplingFrequency) {
        DeviceInfoUtils.setEcgSamplingFrequency(this, samplingFrequency);
    }

    @Deprecated
    public int getAccSamplingAccuracy() {
        return DeviceInfoUtils.getAccSamplingAccuracy(this);
    }

    @Deprecated
    public void setAccSamplingAccuracy(int accSamplingAccuracy) {
        DeviceInfoUtils.setAccSamplingAccuracy(this, accSamplingAccuracy);
    }

    @Deprecated
    public int getAccSamplingFrequency() {
        return DeviceInfoUtils.getAccSamplingFrequency(this);
    }

    @Deprecated
    public void setAccSamplingFrequency(int accSamplingFrequency) {
        DeviceInfoUtils.setAccSamplingFrequency(this, accSamplingFrequency);
    }

    @Deprecated
    public String getFwVersion() {
        return DeviceInfoUtils.getFwVersion(this);
    }

    @Deprecated
    public void setFwVersion(String fwVersion) {
        DeviceInfoUtils.setFwVersion(this, fwVersion);
    }

    @Deprecated
    public String getHwVersion() {
        return DeviceInfoUtils.getHwVersion(this);
    }

    @Deprecated
    public void setHwVersion(String hwVersion) {
        DeviceInfoUtils.setHwVersion(this, hwVersion);
    }

    @Deprecated
    public void setManufacturer(String manufacturer) {
        DeviceInfoUtils.setManufacturer(this, manufacturer);
    }

    @Deprecated
    public String getManufacturer() {
        return DeviceInfoUtils.getManufacturer(this);
    }

    @Deprecated
    public int getMagnification() {
        return DeviceInfoUtils.getMagnification(this);
    }

    @Deprecated
    public void setMagnification(int magnification) {
        DeviceInfoUtils.setMagnification(this, magnification);
    }

    @Deprecated
    public void setHasHR(boolean hasHR) {
        DeviceInfoUtils.setHasHR(this, hasHR);
    }

    @Deprecated
    public boolean hasHR() {
        return DeviceInfoUtils.hasHR(this);
    }

    @Deprecated
    public void setEncryption(boolean isEncryption) {
        DeviceInfoUtils.setEncryption(this, isEncryption);
    }

    @Deprecated
    public boolean isEncryption() {
        return DeviceInfoUtils.isEncryption(this);
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSn(String sn) {
        putExtraInfo(DeviceInfoKey.sn, sn);
    }

    /**
     * The cast fails if the sn entry holds something other than a String, for instance from a map
     * passed to setExtras.
     */
    public String getSn() {
        return (String) getExtraInfo(DeviceInfoKey.sn);
    }

    /**
     * A String model, for example one parsed from JSON extras, is converted on every call without
     * being written back; an unknown name gives Unknown and an absent entry gives null.
     */
    public DeviceModel getModel() {
        Object model = getExtraInfo(DeviceInfoKey.model);
        if (model instanceof String) {
            try {
                return DeviceModel.valueOf((String) model);
            } catch (Exception e) {
                return DeviceModel.Unknown;
            }
        }
        return (DeviceModel) model;
    }

    @Deprecated
    public boolean isVV310() {
        return DeviceInfoUtils.isVV310(this);
    }

    @Deprecated
    public boolean isVV200() {
        return DeviceInfoUtils.isVV200(this);
    }

    @Deprecated
    public boolean isVV330() {
        return DeviceInfoUtils.isVV330(this);
    }

    @Deprecated
    public boolean isVV330_1() {
        return DeviceInfoUtils.isVV330_1(this);
    }

    @Deprecated
    public boolean isVV340() {
        return DeviceInfoUtils.isVV340(this);
    }

    @Deprecated
    public boolean isVVBP() {
        return DeviceInfoUtils.isVVBP(this);
    }

    @Deprecated
    public void setDeviceInfo(Map<String, Object> deviceInfo) {
        setExtras(deviceInfo);
    }

    @Deprecated
    public Map<String, Object> getDeviceInfo() {
        return getExtras();
    }

    /**
     * Compares only id and needs a non-null id on this instance; a Device subclass with an equal
     * id also counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Device)) {
            return false;
        }
        Device device = (Device) o;
        return id.equals(device.id);
    }

    /**
     * Consistent with equals because both use only id.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Device{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Replaces the map reference itself; entries from the previous map are not carried over.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
