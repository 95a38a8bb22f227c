/*
 * Base for a vital-sign record. Subclasses store the identity fields and an extras map, and this
 * class builds typed measurement accessors on that map through getData and putData. Setters for
 * array data skip null or empty input, add methods append through ByteArrayUtils, and several
 * scalar getters return false or -1 when a key is missing. equals and hashCode compare the device
 * identity fields plus the extras by content through DataComparable. format flattens a record into
 * an ordered map for JSON output, and initWithFormated loads a record from a
 * DataJsonConverter.DataFormated.
 */
package com.brirotro.sdk.model.common;

import com.brirotro.sdk.command.checkmeo2.CheckmeO2Constants;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.device.bp5s.BP5SConstant;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.utils.DateFormat;
import com.brirotro.sdk.utils.ObjectUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ByteArrayUtils;
import unnamed.DateTimeUtils;
import unnamed.StringUtils;

public abstract class IVitalData implements DataComparable, Serializable {


    public abstract long getId();

    public abstract void setId(long id);

    public abstract void setDeviceSN(String deviceSN);

    public abstract String getDeviceSN();

    public abstract String getDeviceID();

    public abstract void setDeviceID(String deviceID);

    public abstract String getDeviceName();

    public abstract void setDeviceName(String deviceName);

    public abstract DeviceModel getDeviceModel();

    public abstract void setDeviceModel(DeviceModel deviceModel);

    /**
     * The map returned by getExtras backs every typed accessor below, so it must be non-null for
     * getData and putData and must accept put.
     */
    public abstract void setExtras(Map<String, Object> extras);

    public abstract Map<String, Object> getExtras();

    public abstract void addExtras(Map<String, Object> extras);

    public abstract Long getTime();

    public abstract void setTime(Long time);


    /**
     * Matches on device ID only, ignoring case, so "AB12" and "ab12" are the same device; an empty
     * or missing ID on either side never matches.
     */
    public boolean isFromSameDevice(IVitalData ecgData) {
        if (ecgData == null || StringUtils.isEmpty(ecgData.getDeviceID()) || StringUtils.isEmpty(getDeviceID())
        ) {
            return false;
        }
        return getDeviceID().equalsIgnoreCase(ecgData.getDeviceID());
    }


    /**
     * The cast to T is unchecked, so a wrong type fails only where the caller uses the result; an
     * empty map, or a missing or null value, gives null.
     */
    public <T> T getData(String key) {
        if (getExtras().isEmpty() || getExtras().get(key) == null) {
            return null;
        }
        return (T) getExtras().get(key);
    }

    /**
     * The value is passed to put unchanged, null included.
     */
    public <T> void putData(String key, T value) {
        getExtras().put(key, value);
    }

    public <T> void removeData(String key) {
        if (getExtras() != null) {
            getExtras().remove(key);
        }
    }


    //  getter and setter to get and set specific data[start]


    public void setMagnification(int magnification) {
        putData(DataKey.magnification, magnification);
    }

    public void setLeadOn(Boolean leadOn) {
        putData(DataKey.leadOn, leadOn);
    }

    public void setFlash(Boolean flash) {
        putData(DataKey.flash, flash);
    }

    /**
     * A missing lead-on reads as false; isActivity below has no such default and may return null.
     */
    public Boolean isLeadOn() {
        Boolean leadOn = getData(DataKey.leadOn);
        if (leadOn == null) {
            leadOn = false;
        }
        return leadOn;
    }

    public Boolean isFlash() {
        Boolean flash = getData(DataKey.flash);
        if (flash == null) {
            flash = false;
        }
        return flash;
    }


    public Boolean isActivity() {
        return getData(DataKey.activity);
    }

    public void setActivity(Boolean activity) {
        putData(DataKey.activity, activity);
    }

    public Motion[] getACC() {
        return getData(DataKey.acc);
    }

    /**
     * Null or empty arrays are ignored and any stored ACC is kept; the ECG, RRI, RWL and offset
     * setters follow the same rule.
     */
    public void setACC(Motion[] ACC) {
        if (ACC != null && ACC.length > 0) {
            putData(DataKey.acc, ACC);
        }
    }

    /**
     * The first call stores the passed array itself. Later calls replace it with the result of
     * ByteArrayUtils.concatMotions on the stored and new samples. An empty call stores an empty
     * array when nothing is stored yet.
     */
    public void addACC(Motion... ACC) {
        if (ACC == null) {
            return;
        }
        Motion[] c_acc = getData(DataKey.acc);
        if (c_acc == null) {
            putData(DataKey.acc, ACC);
        } else {
            putData(DataKey.acc, ByteArrayUtils.concatMotions(c_acc, ACC));
        }
    }

    public int[] getACCOffset() {
        return getData(DataKey.accOffset);
    }

    public void setACCOffset(int[] accOffset) {
        if (accOffset != null && accOffset.length > 0) {
            putData(DataKey.accOffset, accOffset);
        }
    }

    public int[] getECG() {
        return getData(DataKey.ecg);
    }

    /**
     * Divides each raw ECG count by the stored magnification, or by 3776 when it is missing or not
     * positive; a raw 1888 with that default gives 0.5. The result is worked out on each call and
     * not stored under ecgInMillivolt.
     */
    public float[] getEcgInMillivolt() {
        if (getData(DataKey.ecg) == null) {
            return null;
        }
        Integer magnification = getData(DataKey.magnification);
        if (magnification == null || magnification <= 0) {
            magnification = 3776;
        }
        int[] data = getData(DataKey.ecg);

        float[] ecgInMillivolt = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            ecgInMillivolt[i] = data[i] / (magnification * 1.0F);
        }
        return ecgInMillivolt;
    }

    public void setECG(int[] ECG) {
        if (ECG != null && ECG.length > 0) {
            putData(DataKey.ecg, ECG);
        }
    }

    /**
     * Same append rule as addACC, using concatInts; addRRI and addRWL follow it too.
     */
    public void addECG(int... ECG) {
        if (ECG == null) {
            return;
        }
        int[] ecg = getData(DataKey.ecg);
        if (ecg == null) {
            putData(DataKey.ecg, ECG);
        } else {
            putData(DataKey.ecg, ByteArrayUtils.concatInts(ecg, ECG));
        }
    }

    public int[] getRRI() {
        return getData(DataKey.rri);
    }

    public void setRRI(int[] RRI) {
        if (RRI != null && RRI.length > 0) {
            putData(DataKey.rri, RRI);
        }
    }

    public void addRRI(int... RRI) {
        if (RRI == null) {
            return;
        }
        int[] rri = getData(DataKey.rri);
        if (rri == null) {
            putData(DataKey.rri, RRI);
        } else {
            putData(DataKey.rri, ByteArrayUtils.concatInts(rri, RRI));
        }
    }

    public int[] getRWL() {
        return getData(DataKey.rwl);
    }

    public void setRWL(int[] RWL) {
        if (RWL != null && RWL.length > 0) {
            putData(DataKey.rwl, RWL);
        }
    }

    public void addRWL(int... RWL) {
        if (RWL == null) {
            return;
        }
        int[] rwl = getData(DataKey.rwl);
        if (rwl == null) {
            putData(DataKey.rwl, RWL);
        } else {
            putData(DataKey.rwl, ByteArrayUtils.concatInts(rwl, RWL));
        }
    }

    /**
     * A missing value reads as -1, which is also how HR, average RR and temperature report
     * absence.
     */
    public Float getRR() {
        if (getData(DataKey.RR) == null) {
            return Float.valueOf(-1);
        }
        return getData(DataKey.RR);
    }

    public void setRR(Float RR) {
        putData(DataKey.RR, RR);
    }

    public Integer getHR() {
        if (getData(DataKey.HR) == null) {
            return -1;
        }
        return getData(DataKey.HR);
    }

    public void setHR(Integer HR) {
        putData(DataKey.HR, HR);
    }

    public Float getAverageRR() {
        if (getData(DataKey.avRR) == null) {
            return Float.valueOf(-1f);
        }
        return getData(DataKey.avRR);
    }

    public void setAverageRR(Float avRR) {
        putData(DataKey.avRR, avRR);
    }

    public Float getTemperature() {
        if (getData(DataKey.temperature) == null) {
            return Float.valueOf(-1f);
        }
        return getData(DataKey.temperature);
    }

    public void setTemperature(Float temperature) {
        putData(DataKey.temperature, temperature);
    }

    public void setAccAccuracy(int accuracy) {
        putData(DataKey.accAccuracy, accuracy);
    }

    /**
     * The stored Integer is unboxed, so accAccuracy must be set before this is called;
     * getMagnification has the same requirement.
     */
    public int getAccAccuracy() {
        return getData(DataKey.accAccuracy);
    }

    public int getMagnification() {
        return getData(DataKey.magnification);
    }

    //  getter and setter to get and set specific data[end]


    @Override
    public boolean equals(Object o) {
        // Equality covers device ID, SN, name, model and extras; getId and getTime play no part,
        // and the device model is compared by reference.
        if (this == o) {
            return true;
        }
        if (!(o instanceof IVitalData)) {
            return false;
        }
        IVitalData data = (IVitalData) o;
        return Objects.equals(getDeviceID(), data.getDeviceID())
                && Objects.equals(getDeviceSN(), data.getDeviceSN())
                && Objects.equals(getDeviceName(), data.getDeviceName())
                && getDeviceModel() == data.getDeviceModel()
                && isMapEquals(getExtras(), data.getExtras());
    }

    @Override
    public int hashCode() {
        // Hashes extras by array content, so records with equal measurement arrays hash alike.
        return Objects.hash(getDeviceID(), getDeviceSN(), getDeviceName(), getDeviceModel(), extrasHash(getExtras()));
    }

    /**
     * Sums one term per non-null entry, so entry order does not matter. Wrapping the value in an
     * Object array lets deepHashCode hash primitive arrays by content, so two records holding
     * equal ECG arrays get the same hash. Null values add nothing to the sum.
     */
    private static int extrasHash(Map<String, Object> extras) {
        int h = 0;
        if (extras != null) {
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                if (e.getValue() != null) {
                    h += Objects.hashCode(e.getKey()) ^ Arrays.deepHashCode(new Object[]{e.getValue()});
                }
            }
        }
        return h;
    }

    @Override
    public String toString() {
        return super.toString();
    }


    /**
     * Builds an ordered map in this order: identity and time first, then the common measurements,
     * then the remaining DataKey entries sorted by name, then CheckmeO2 and BP5S keys not already
     * covered by DataKey.
     */
    public Map<String, Object> format() {
        Map<String, Object> jsonMap = new LinkedHashMap<>();

        jsonMap.put("deviceId", getDeviceID());
        jsonMap.put("deviceName", getDeviceName());
        jsonMap.put("deviceType", getDeviceModel());
        // The time entry is unboxed to long, so format needs DataKey.time to be set in extras.
        long recordTime = getData(DataType.DataKey.time);
        jsonMap.put("recordTime", recordTime);
        jsonMap.put("recordDateTime", DateTimeUtils.format(recordTime, DateFormat.sPattern));


        if (getExtras().containsKey("flash")) {
            jsonMap.put("flash", getData("flash"));
        }

        if (getExtras().containsKey("leadOn")) {
            jsonMap.put("leadOn", getData("leadOn"));
        }

        // HR and RR are written under the lower-case keys "hr" and "rr".
        if (getExtras().containsKey("HR")) {
            jsonMap.put("hr", getData("HR"));
        }

        if (getExtras().containsKey("RR")) {
            jsonMap.put("rr", getData("RR"));
        }

        if (getExtras().containsKey("rri")) {
            jsonMap.put("rri", getData("rri"));
        }

        if (getExtras().containsKey("rwl")) {
            jsonMap.put("rwl", getData("rwl"));
        }

        if (getExtras().containsKey("acc")) {
            jsonMap.put("acc", getData("acc"));
        }

        if (getExtras().containsKey("ecg")) {
            jsonMap.put("ecg", getData("ecg"));
        }

        // check extras
        List<String> defineFields = ObjectUtils.getFieldsNameList(DataType.DataKey.class);
        // A TreeMap sorts the remaining keys, so these extras appear in alphabetical order after
        // the fixed fields.
        TreeMap<String, Object> extrasTemp = new TreeMap<>();
        for (String field : defineFields) {
            // skip keys that are already written above
            if (field.equalsIgnoreCase("deviceID")) continue;
            if (field.equalsIgnoreCase("deviceName")) continue;
            if (field.equalsIgnoreCase("deviceModel")) continue;
            if (field.equalsIgnoreCase("time")) continue;

            if (field.equalsIgnoreCase("HR")) continue;
            if (field.equalsIgnoreCase("RR")) continue;

            if (field.equalsIgnoreCase("acc")) continue;
            if (field.equalsIgnoreCase("ecg")) continue;
            if (field.equalsIgnoreCase("rri")) continue;
            if (field.equalsIgnoreCase("rwl")) continue;

            if (field.equalsIgnoreCase("leadOn")) continue;
            if (field.equalsIgnoreCase("flash")) continue;

            // BP is written as "bp" and ecgFrequency as "sf"; every other present key keeps its
            // name.
            if (field.equalsIgnoreCase(DataType.DataKey.BP) && getExtras().containsKey(field)) {
                extrasTemp.put("bp", getData(DataType.DataKey.BP));
                continue;
            }

            if (field.equalsIgnoreCase(DataType.DataKey.ecgFrequency) && getExtras().containsKey(field)) {
                extrasTemp.put("sf", getData(DataType.DataKey.ecgFrequency));
                continue;
            } else if (getExtras().containsKey(field)) {
                extrasTemp.put(field, getData(field));
            }

        }

        Set<Map.Entry<String, Object>> entries = extrasTemp.entrySet();
        for (Map.Entry<String, Object> stringObjectEntry : entries) {
            jsonMap.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
        }

        // CheckmeO2 data keys
        List<String> FullDataKey = ObjectUtils.getFieldsNameList(CheckmeO2Constants.DataKeys.class);
        // Removing the DataKey names stops these device-specific loops from writing a key a second
        // time.
        FullDataKey.removeAll(defineFields);

        for (String field : FullDataKey) {
            if (getExtras().containsKey(field)) {
                jsonMap.put(field, getData(field));
            }
        }

        // BP5S data keys
        List<String> BP5sDataKey = ObjectUtils.getFieldsNameList(BP5SConstant.DataKeys.class);
        BP5sDataKey.removeAll(defineFields);

        for (String field : BP5sDataKey) {
            if (getExtras().containsKey(field)) {
                jsonMap.put(field, getData(field));
            }
        }

        return jsonMap;
    }

    /**
     * Both string forms serialize the same format() map and differ only in the converter call,
     * toSimpleJson or toFullJson.
     */
    public String toSimpleString() {
        Map<String, Object> map = format();
        return DataJsonConverter.toSimpleJson(map);
    }

    public String toFullString() {
        Map<String, Object> map = format();
        return DataJsonConverter.toFullJson(map);
    }

    /**
     * Copies the identity fields through the abstract setters and every listed measurement into
     * extras through putData, whether or not the formatted value is null.
     */
    public void initWithFormated(DataJsonConverter.DataFormated formated) {

        setId(formated.id);
        setDeviceID(formated.deviceID);
        setDeviceSN(formated.deviceSN);
        setDeviceName(formated.deviceName);
        setDeviceModel(formated.deviceModel);
        // Time is stored both through setTime and under DataKey.time in extras; format reads the
        // extras copy.
        setTime(formated.time);

        putData(DataKey.time, formated.time);
        putData(DataKey.receiveTime, formated.receiveTime);
        putData(DataKey.leadOn, formated.leadOn);
        putData(DataKey.flash, formated.flash);
        putData(DataKey.activity, formated.activity);

        putData(DataKey.magnification, formated.magnification);
        putData(DataKey.acc, formated.acc);

        // secondary ACC data
        putData(DataKey.acc_minor, formated.acc_minor);
        putData(DataKey.accOffset, formated.accOffset);

        putData(DataKey.ecg, formated.ecg);

        putData(DataKey.rri, formated.rri);
        putData(DataKey.rwl, formated.rwl);

        putData(DataKey.RR, formated.RR);
        putData(DataKey.HR, formated.HR);
        putData(DataKey.BP, formated.BP);
        putData(DataKey.avRR, formated.avRR);

        putData(DataKey.temperature, formated.temperature);

        // accelerometer accuracy
        putData(DataKey.accAccuracy, formated.accAccuracy);
        //Sample Frequency
        putData(DataKey.accFrequency, formated.accFrequency);
        putData(DataKey.ecgFrequency, formated.ecgFrequency);

    }
}
