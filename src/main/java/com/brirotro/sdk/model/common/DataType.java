package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.vital.ete.ETEResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of extras key names and the Java type each value is parsed into.
 */
public class DataType {

    public interface DataKey {
        /**
         * when sample this data
         */
        String time = "time";
        /**
         * when receive this data
         */
        String receiveTime = "receiveTime";
        /**
         * if lead on
         */
        String leadOn = "leadOn";
        /**
         * flash flag of data
         */
        String flash = "flash";
        /**
         * if this data is active
         */
        String activity = "activity";
        /**
         * ECG Magnification
         */
        String magnification = "magnification";
        /**
         * ECG sample data
         */
        String ecg = "ecg";

        /**
         * ecg data in millivolt
         */
        String ecgInMillivolt = "ecgInMillivolt";
        /**
         * Smooth ecg data in millivolt
         */
        String smoothEcgInMillivolt = "smoothEcgInMillivolt";
        /**
         * x y z acc data
         */
        String acc = "acc";

        /**
         * secondary acc data group
         */
        String acc_minor = "acc_minor";
        /**
         * offset of every acc data group
         */
        String accOffset = "accOffset";
        /**
         * rri data
         */
        String rri = "rri";
        /**
         * rwl data
         */
        String rwl = "rwl";
        /**
         * RR per minute
         */
        String RR = "RR";
        /**
         * Heart Rate
         */
        String HR = "HR";
        /**
         * blood pressure
         */
        String BP = "BP";
        /**
         * Average Respiratory
         */
        String avRR = "avRR";
        /**
         * temperature data
         */
        String temperature = "temperature";
        /**
         * ETE result
         */
        String eteResult = "eteResult";
        /**
         * accelerometer accuracy
         */
        String accAccuracy = "accAccuracy";
        /**
         * Sample Frequency for ecg
         */
        String ecgFrequency = "ecgFrequency";
        /**
         *  Sample Frequency for acc
         */
        String accFrequency = "accFrequency";

        /**
         * Sampling protocol
         */
        String protocol = "protocol";

        /**
         * Hardware version
         */
        String hwVer = "hwVer";

        /**
         * Firmware version
         */
        String fwVer = "fwVer";

        /**
         * Battery level
         */
        String battery = "battery";

        /**
         * Device info
         */
        String deviceInfo = "deviceInfo";
    }


    /**
     * Returns null for keys that are not registered.
     */
    public static Class getDataType(String key) {
        return sDataTypeMap.get(key);
    }

    public static Map<String, Class> getDataTypeMap() {
        return sDataTypeMap;
    }

    /**
     * Replaces the registry for every parser in the process; entries from the static block are
     * lost unless the new map has them.
     */
    public static void setDataTypeMap(Map<String, Class> dataTypeMap) {
        sDataTypeMap = dataTypeMap;
    }

    /**
     * <p>
     * Value types of the data keys
     * </p>
     */
    public static Map<String, Class> sDataTypeMap = new LinkedHashMap<>();

    static {
        sDataTypeMap.put(DataKey.time, Long.class);
        sDataTypeMap.put(DataKey.receiveTime, Long.class);
        sDataTypeMap.put(DataKey.leadOn, Boolean.class);
        sDataTypeMap.put(DataKey.flash, Boolean.class);
        sDataTypeMap.put(DataKey.activity, Boolean.class);
        sDataTypeMap.put(DataKey.magnification, Integer.class);
        sDataTypeMap.put(DataKey.ecg, int[].class);
        sDataTypeMap.put(DataKey.ecgInMillivolt, float[].class);
        sDataTypeMap.put(DataKey.smoothEcgInMillivolt, float[].class);
        sDataTypeMap.put(DataKey.acc, Motion[].class);
        sDataTypeMap.put(DataKey.acc_minor, Motion[].class);
        sDataTypeMap.put(DataKey.accOffset, int[].class);
        sDataTypeMap.put(DataKey.rri, int[].class);
        sDataTypeMap.put(DataKey.rwl, int[].class);
        sDataTypeMap.put(DataKey.RR, Float.class);
        sDataTypeMap.put(DataKey.HR, Integer.class);
        sDataTypeMap.put(DataKey.BP, String.class);
        sDataTypeMap.put(DataKey.avRR, Float.class);
        sDataTypeMap.put(DataKey.temperature, Float.class);
        sDataTypeMap.put(DataKey.eteResult, ETEResult.class);
        sDataTypeMap.put(DataKey.accAccuracy, Integer.class);
        sDataTypeMap.put(DataKey.ecgFrequency, Integer.class);
        sDataTypeMap.put(DataKey.accFrequency, Integer.class);
        sDataTypeMap.put(DataKey.protocol, String.class);
        sDataTypeMap.put(DataKey.hwVer, String.class);
        sDataTypeMap.put(DataKey.fwVer, String.class);
        sDataTypeMap.put(DataKey.battery, Integer.class);
        sDataTypeMap.put(DataKey.deviceInfo, String.class);


    }
}
