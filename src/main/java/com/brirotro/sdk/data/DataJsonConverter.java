/*
 * Configures one shared Gson instance and defines the shapes in which sample data is converted to
 * and from JSON. The static block registers three adapters before gson is built: one for booleans,
 * one for Motion arrays, and a DataDeserializer for SampleData. fromJson parses into DataFormated,
 * while toSimpleJson and toFullJson strip keys from a map before writing it. DataEvent and the
 * DataFormatedNet classes copy values out of an Event or a VitalData into plain fields, which Gson
 * then writes under their serialized names.
 */
package com.brirotro.sdk.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataDeserializer;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataJsonConverter {
    public static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();

        // Booleans are written and read as 1 / 0.
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, booleanSerializer);
        // Registered for both the wrapper and the primitive type, so boolean and Boolean fields
        // both go through it.
        builder.registerTypeAdapter(Boolean.TYPE, booleanSerializer);

        MotionArraySerializer motionArraySerializer = new MotionArraySerializer();
        // Every Motion[] field, in either direction, uses the nested [x, y, z] array form below.
        builder.registerTypeAdapter(Motion[].class, motionArraySerializer);

        // For SampleData
        builder.registerTypeAdapter(SampleData.class, new DataDeserializer());

        // Adapters only take effect if registered before create(); this built instance is shared
        // by every method and class here.
        gson = builder.create();
    }

    public static DataFormated fromJson(String jsonString) {
        return gson.fromJson(jsonString, DataFormated.class);
    }

    /**
     * The listed keys are removed from the caller's map itself, not from a copy, so after this
     * call the map no longer holds them.
     */
    public static String toSimpleJson(Map<String, Object> sampleData) {
        // Drop waveform and array data before serializing.
        sampleData.remove("acc");
        sampleData.remove("acc_minor");
        sampleData.remove("rri");
        sampleData.remove("ecg");
        sampleData.remove("rwl");
        sampleData.remove("accOffset");
        sampleData.remove("ecgInMillivolt");
        sampleData.remove("eteResult");
        sampleData.remove("deviceInfo");
        return gson.toJson(sampleData);
    }

    /**
     * Keeps acc, acc_minor, rri, ecg, rwl and accOffset, which toSimpleJson drops, and removes
     * only three keys; like toSimpleJson, it edits the map passed in.
     */
    public static String toFullJson(Map<String, Object> sampleData) {
        sampleData.remove("ecgInMillivolt");
        sampleData.remove("eteResult");
        sampleData.remove("deviceInfo");
        return gson.toJson(sampleData);
    }

    /**
     * Target of fromJson. Annotated fields read different JSON names: recordTime fills time, rr
     * fills RR, hr fills HR, sf fills ecgFrequency and deviceType fills deviceModel.
     */
    public static class DataFormated implements Serializable {
        @SerializedName("recordTime")
        public Long time;
        public Long receiveTime;
        /**
         * These Boolean fields go through BooleanSerializer, so a JSON 1 gives true and any other
         * number gives false.
         */
        public Boolean leadOn;
        public Boolean flash;
        public Boolean activity;
        public Integer magnification;

        /**
         * Read by MotionArraySerializer from arrays such as [[1,2,3],[4,5,6]], giving two Motion
         * entries.
         */
        public Motion[] acc;
        public Motion[] acc_minor;

        public int[] accOffset;

        public int[] ecg;
        public int[] rri;
        public int[] rwl;
        @SerializedName("rr")
        public Float RR;
        @SerializedName("hr")
        public Integer HR;
        @SerializedName("bp")
        public String BP;
        public Float avRR;

        public Float temperature;
        public Integer accAccuracy;

        public Integer accFrequency;
        @SerializedName("sf")
        public Integer ecgFrequency;

        /**
         * A primitive, so it stays 0 when the JSON has no id.
         */
        public long id;

        public String deviceName;
        @SerializedName("deviceType")
        public DeviceModel deviceModel;
        public String deviceSN;
        @SerializedName("deviceId")
        public String deviceID;

    }

    public static class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The element is read as an int, so it must hold a number or a numeric string. Only 1
            // maps to true; 0, 2 and -1 all give false.
            if (json == null) return null;
            int value = json.getAsInt();
            return value == 1;
        }

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return JsonNull.INSTANCE;
            }
            // A null value is written as JSON null; true becomes 1 and false becomes 0.
            return new JsonPrimitive(Boolean.TRUE.equals(src) ? 1 : 0);
        }


    }

    public static class MotionArraySerializer implements JsonSerializer<Motion[]>, JsonDeserializer<Motion[]> {
        @Override
        public Motion[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Expects an array of arrays, each holding at least three numbers, read in order as x,
            // y and z. Any further elements in an inner array are ignored.
            JsonArray motionArray = json.getAsJsonArray();
            List<Motion> motionList = new ArrayList<>();
            for (int i = 0; i < motionArray.size(); i++) {
                JsonArray subArray = motionArray.get(i).getAsJsonArray();
                Motion motion = new Motion(subArray.get(0).getAsInt(), subArray.get(1).getAsInt(), subArray.get(2).getAsInt());
                motionList.add(motion);
            }

            Motion[] motionArray2 = new Motion[motionList.size()];
            motionList.toArray(motionArray2);

            return motionArray2;
        }

        @Override
        public JsonElement serialize(Motion[] src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return JsonNull.INSTANCE;
            }

            // Each Motion becomes [x, y, z], so two readings serialize as [[1,2,3],[4,5,6]], the
            // same shape that deserialize reads back.
            JsonArray dataSrc = new JsonArray();

            for (int i = 0; i < src.length; i++) {
                JsonArray arrAdder = new JsonArray();
                arrAdder.add(src[i].getX());
                arrAdder.add(src[i].getY());
                arrAdder.add(src[i].getZ());

                dataSrc.add(arrAdder);
            }

            return dataSrc;
        }


    }

    /**
     * Flattens an Event into plain fields for serialization. The device id and name are read
     * through event.device, so the event must carry a device.
     */
    public static class DataEvent implements Serializable {

        public String deviceId;
        public String deviceName;

        public long eventId;
        public Event.EventType eventType;
        public Event.Tag eventTag;
        public boolean flash;

        public long startTime;
        public long endTime;

        public DataEvent(Event event) {
            deviceId = event.device.getId();
            deviceName = event.device.getName();
            eventId = event.getEventId();
            eventType = event.getEventType();
            eventTag = event.getEventTag();
            flash = event.flash;
            startTime = event.getStartTime();
            endTime = event.getEndTime();
        }
    }


    /**
     * Shares DataFormated's JSON names for time, device type, device id and sf. RR and HR have no
     * annotation here, so Gson writes them as RR and HR rather than rr and hr.
     */
    public static class DataFormatedNet implements Serializable {
        @SerializedName("recordTime")
        public Long time;
        @SerializedName("deviceType")
        public DeviceModel deviceModel;
        public String deviceName;
        @SerializedName("deviceId")
        public String deviceID;
        @SerializedName("deviceSN")
        public String deviceSN;
        public Boolean leadOn;
        public Boolean flash;
        public Boolean activity;
        public Integer magnification;
        public Motion[] acc;
        public Motion[] acc_minor;
        public int[] accOffset;
        public int[] ecg;
        public int[] rri;
        public int[] rwl;
        public Float RR;
        public Integer HR;
        public String BP;
        public Float avRR;
        public Float temperature;
        public Integer accAccuracy;
        public Integer accFrequency;
        @SerializedName("sf")
        public Integer ecgFrequency;

        /**
         * Each value is looked up by key in the VitalData and cast to the field's exact boxed
         * type. An Integer stored under time, for example, would fail the Long cast.
         */
        public DataFormatedNet(VitalData vitalData) {
            deviceID = vitalData.deviceID;
            deviceSN = vitalData.deviceSN;
            deviceName = vitalData.deviceName;
            deviceModel = vitalData.deviceModel;
            time = (Long) vitalData.getData("time");
            leadOn = (Boolean) vitalData.getData("leadOn");
            flash = (Boolean) vitalData.getData("flash");
            activity = (Boolean) vitalData.getData("activity");
            magnification = (Integer) vitalData.getData("magnification");
            acc = (Motion[]) vitalData.getData("acc");
            acc_minor = (Motion[]) vitalData.getData("acc_minor");
            accOffset = (int[]) vitalData.getData("accOffset");
            ecg = (int[]) vitalData.getData("ecg");
            rri = (int[]) vitalData.getData("rri");
            rwl = (int[]) vitalData.getData("rwl");
            RR = (Float) vitalData.getData("RR");
            HR = (Integer) vitalData.getData("HR");
            BP = (String) vitalData.getData("BP");
            avRR = (Float) vitalData.getData("avRR");
            temperature = (Float) vitalData.getData("temperature");
            accAccuracy = (Integer) vitalData.getData("accAccuracy");
            accFrequency = (Integer) vitalData.getData("accFrequency");
            ecgFrequency = (Integer) vitalData.getData("ecgFrequency");
        }

    }

    /**
     * Builds the SpO2 record for sending. Optional readings fall back to fixed defaults, and flash
     * is taken from isFlash() rather than from the map.
     */
    public static class DataFormatedNetSpO2 implements Serializable {
        @SerializedName("recordTime")
        public Long time;
        @SerializedName("deviceType")
        public DeviceModel deviceModel;
        public String deviceName;
        @SerializedName("deviceId")
        public String deviceID;
        @SerializedName("deviceSN")
        public String deviceSN;
        public Integer battery;
        public Integer pr;
        public Integer spo2;
        public Integer pi;
        public Integer steps;
        public Integer accVectorSum;
        public Boolean flash;
        public Integer chargingStatus;

        public DataFormatedNetSpO2(VitalData vitalData) {
            // These defaults stay when the key is absent from getExtras(): -1 for pi, steps and
            // battery, and 0 for accVectorSum. By contrast, pr, spo2 and chargingStatus are read
            // with no key check.
            pi = -1;
            steps = -1;
            battery = -1;
            accVectorSum = 0;

            deviceID = vitalData.deviceID;
            deviceSN = vitalData.deviceSN;
            deviceName = vitalData.deviceName;
            deviceModel = vitalData.deviceModel;
            time = (Long) vitalData.getData("time");
            flash = vitalData.isFlash();
            if (vitalData.getExtras().containsKey("pi"))
                pi = (Integer) vitalData.getData("pi");
            pr = (Integer) vitalData.getData("pr");
            spo2 = (Integer) vitalData.getData("spo2");
            if (vitalData.getExtras().containsKey("steps"))
                steps = (Integer) vitalData.getData("steps");
            if (vitalData.getExtras().containsKey("accVectorSum"))
                accVectorSum = (Integer) vitalData.getData("accVectorSum");
            if (vitalData.getExtras().containsKey("battery"))
                battery = (Integer) vitalData.getData("battery");
            chargingStatus = (Integer) vitalData.getData("chargingStatus");
        }
    }

    /**
     * Builds the temperature record for sending. fw, rawTemp and displayTemp are copied as
     * strings, with no numeric conversion.
     */
    public static class DataFormatedNetTemp implements Serializable {
        @SerializedName("recordTime")
        public Long time;
        @SerializedName("deviceType")
        public DeviceModel deviceModel;
        public String deviceName;
        @SerializedName("deviceId")
        public String deviceID;
        @SerializedName("deviceSN")
        public String deviceSN;
        public String fw;
        public Integer rssi;
        public Integer battery;
        public String rawTemp;
        public String displayTemp;
        public Boolean flash;

        public DataFormatedNetTemp(VitalData vitalData) {
            deviceID = vitalData.deviceID;
            deviceSN = vitalData.deviceSN;
            deviceName = vitalData.deviceName;
            deviceModel = vitalData.deviceModel;
            time = (Long) vitalData.getData("time");
            fw = (String) vitalData.getData("fw");
            rssi = (Integer) vitalData.getData("rssi");
            battery = (Integer) vitalData.getData("battery");
            rawTemp = (String) vitalData.getData("rawTemp");
            displayTemp = (String) vitalData.getData("displayTemp");

            // Here flash is cast from the map under "flash", while the SpO2 and BPRaw shapes call
            // isFlash() instead.
            flash = (Boolean) vitalData.getData("flash");
        }

    }

    /**
     * Builds a record with sys, dia, heartRate and two flags. When written with gson, its Boolean
     * fields go through BooleanSerializer and appear as 1 or 0.
     */
    public static class DataFormatedNetBPRaw implements Serializable {
        @SerializedName("recordTime")
        public Long time;
        @SerializedName("deviceType")
        public DeviceModel deviceModel;
        public String deviceName;
        @SerializedName("deviceId")
        public String deviceID;
        @SerializedName("deviceSN")
        public String deviceSN;
        public Boolean flash;
        public Integer sys;
        public Integer dia;
        public Integer heartRate;
        public Boolean hsdValue;
        public Boolean arrhythmia;

        public DataFormatedNetBPRaw(VitalData vitalData) {
            deviceID = vitalData.deviceID;
            deviceSN = vitalData.deviceSN;
            deviceName = vitalData.deviceName;
            deviceModel = vitalData.deviceModel;
            time = (Long) vitalData.getData("time");
            // flash comes from isFlash(), and the remaining values are cast from the VitalData map
            // under keys matching the field names.
            flash = vitalData.isFlash();
            sys = (Integer) vitalData.getData("sys");
            dia = (Integer) vitalData.getData("dia");
            heartRate = (Integer) vitalData.getData("heartRate");
            hsdValue = (Boolean) vitalData.getData("hsdValue");
            arrhythmia = (Boolean) vitalData.getData("arrhythmia");
        }
    }
}
