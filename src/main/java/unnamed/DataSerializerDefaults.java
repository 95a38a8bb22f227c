/*
 * Supplies the default parse routines a DataSerializer uses to turn Gson JSON into device
 * readings. Three array helpers deserialize each JSON element through the Gson context into a
 * float, int or Motion array. parseMap walks a fixed list of known keys and converts each one
 * present into a typed value. For its array fields parseMap calls back into the passed serializer
 * rather than the static helpers, so a serializer that overrides those helpers changes how the
 * fields are read. The array helpers never read their serializer argument.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataSerializer;
import com.brirotro.sdk.vital.ete.ETEResult;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/* Default implementations of the DataSerializer parse methods. */
public final class DataSerializerDefaults {
    /**
     * Sizes the result to the JSON array and deserializes each element with Float.TYPE, then
     * unboxes it. If the context returns null, the unboxing throws NullPointerException. An empty
     * array yields a zero-length result.
     */
    public static float[] $default$parseFloatJsonArray(DataSerializer dataSerializer, JsonArray jsonarray, JsonDeserializationContext jsondeserializationcontext) {
        int size = jsonarray.size();
        float values[] = new float[size];
        for (int i = 0; i < size; i++)
            values[i] = ((Float) jsondeserializationcontext.deserialize(jsonarray.get(i), Float.TYPE)).floatValue();

        return values;
    }

    /**
     * Works like the float helper but unboxes Integer values, so [3, 5] becomes an int array
     * holding 3 and 5.
     */
    public static int[] $default$parseIntJsonArray(DataSerializer dataSerializer, JsonArray jsonarray, JsonDeserializationContext jsondeserializationcontext) {
        int size = jsonarray.size();
        int values[] = new int[size];
        for (int i = 0; i < size; i++)
            values[i] = ((Integer) jsondeserializationcontext.deserialize(jsonarray.get(i), Integer.TYPE)).intValue();

        return values;
    }

    /**
     * Motion elements are stored as returned with no unboxing, so a null from the context leaves a
     * null slot instead of throwing.
     */
    public static Motion[] $default$parseMotionJsonArray(DataSerializer dataSerializer, JsonArray jsonarray, JsonDeserializationContext jsondeserializationcontext) {
        int size = jsonarray.size();
        Motion motions[] = new Motion[size];
        for (int i = 0; i < size; i++)
            motions[i] = (Motion) jsondeserializationcontext.deserialize(jsonarray.get(i), Motion.class);

        return motions;
    }


    /**
     * Returns a LinkedHashMap, so entries keep the order of the checks below, not the JSON order.
     * Absent keys and any JSON keys not listed here are left out, and the type argument is never
     * read. A value of the wrong JSON shape makes its getAs call throw out of the whole method;
     * only battery guards against that.
     */
    public static Map $default$parseMap(DataSerializer dataSerializer, JsonObject jsonobject, Type type, JsonDeserializationContext jsondeserializationcontext) {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        // Timestamps are read as long, so values beyond the int range are kept intact.
        if (jsonobject.has("time")) {
            linkedhashmap.put("time", Long.valueOf(jsonobject.get("time").getAsLong()));
        }
        if (jsonobject.has("receiveTime")) {
            linkedhashmap.put("receiveTime", Long.valueOf(jsonobject.get("receiveTime").getAsLong()));
        }
        if (jsonobject.has("leadOn")) {
            linkedhashmap.put("leadOn", Boolean.valueOf(jsonobject.get("leadOn").getAsBoolean()));
        }
        if (jsonobject.has("flash")) {
            linkedhashmap.put("flash", Boolean.valueOf(jsonobject.get("flash").getAsBoolean()));
        }
        if (jsonobject.has("activity")) {
            linkedhashmap.put("activity", Boolean.valueOf(jsonobject.get("activity").getAsBoolean()));
        }
        if (jsonobject.has("magnification")) {
            linkedhashmap.put("magnification", Integer.valueOf(jsonobject.get("magnification").getAsInt()));
        }
        if (jsonobject.has("ecg")) {
            linkedhashmap.put("ecg", dataSerializer.parseIntJsonArray(jsonobject.get("ecg").getAsJsonArray(), jsondeserializationcontext));
        }
        if (jsonobject.has("ecgInMillivolt")) {
            linkedhashmap.put("ecgInMillivolt", dataSerializer.parseFloatJsonArray(jsonobject.get("ecgInMillivolt").getAsJsonArray(), jsondeserializationcontext));
        }
        if (jsonobject.has("smoothEcgInMillivolt")) {
            linkedhashmap.put("smoothEcgInMillivolt", dataSerializer.parseFloatJsonArray(jsonobject.get("smoothEcgInMillivolt").getAsJsonArray(), jsondeserializationcontext));
        }
        // acc is the only array parsed into Motion objects; accOffset, rri and rwl go through the
        // int helper.
        if (jsonobject.has("acc")) {
            linkedhashmap.put("acc", dataSerializer.parseMotionJsonArray(jsonobject.get("acc").getAsJsonArray(), jsondeserializationcontext));
        }
        if (jsonobject.has("accOffset")) {
            linkedhashmap.put("accOffset", dataSerializer.parseIntJsonArray(jsonobject.get("accOffset").getAsJsonArray(), jsondeserializationcontext));
        }
        if (jsonobject.has("rri")) {
            linkedhashmap.put("rri", dataSerializer.parseIntJsonArray(jsonobject.get("rri").getAsJsonArray(), jsondeserializationcontext));
        }
        if (jsonobject.has("rwl")) {
            linkedhashmap.put("rwl", dataSerializer.parseIntJsonArray(jsonobject.get("rwl").getAsJsonArray(), jsondeserializationcontext));
        }
        // Keys are case-sensitive and each is stored under its own name, so RR, avRR, HR and
        // heartRate can all appear side by side.
        if (jsonobject.has("RR")) {
            linkedhashmap.put("RR", Float.valueOf(jsonobject.get("RR").getAsFloat()));
        }
        if (jsonobject.has("HR")) {
            linkedhashmap.put("HR", Integer.valueOf(jsonobject.get("HR").getAsInt()));
        }
        // BP is kept as a raw string; the separate sys and dia keys below are read as ints.
        if (jsonobject.has("BP")) {
            linkedhashmap.put("BP", jsonobject.get("BP").getAsString());
        }
        if (jsonobject.has("avRR")) {
            linkedhashmap.put("avRR", Float.valueOf(jsonobject.get("avRR").getAsFloat()));
        }
        if (jsonobject.has("temperature")) {
            linkedhashmap.put("temperature", Float.valueOf(jsonobject.get("temperature").getAsFloat()));
        }
        // eteResult is a nested JSON object handed whole to the Gson context for deserialization
        // as an ETEResult.
        if (jsonobject.has("eteResult")) {
            linkedhashmap.put("eteResult", (ETEResult) jsondeserializationcontext.deserialize(jsonobject.get("eteResult").getAsJsonObject(), ETEResult.class));
        }
        if (jsonobject.has("accAccuracy")) {
            linkedhashmap.put("accAccuracy", Integer.valueOf(jsonobject.get("accAccuracy").getAsInt()));
        }
        if (jsonobject.has("accFrequency")) {
            linkedhashmap.put("accFrequency", Integer.valueOf(jsonobject.get("accFrequency").getAsInt()));
        }
        if (jsonobject.has("ecgFrequency")) {
            linkedhashmap.put("ecgFrequency", Integer.valueOf(jsonobject.get("ecgFrequency").getAsInt()));
        }
        if (jsonobject.has("protocol")) {
            linkedhashmap.put("protocol", jsonobject.get("protocol").getAsString());
        }
        if (jsonobject.has("hwVer")) {
            linkedhashmap.put("hwVer", jsonobject.get("hwVer").getAsString());
        }
        if (jsonobject.has("fwVer")) {
            linkedhashmap.put("fwVer", jsonobject.get("fwVer").getAsString());
        }
        // battery is the only field with a fallback: a failed numeric read is retried as text
        // through Integer.parseInt. If that also fails, the key is simply omitted and no exception
        // escapes.
        if (jsonobject.has("battery")) {
            try {
                linkedhashmap.put("battery", Integer.valueOf(jsonobject.get("battery").getAsInt()));
            } catch (Exception exception) {
                try {
                    // For example, a value of "85%" fails both attempts, so the map gets no
                    // battery entry.
                    linkedhashmap.put("battery", Integer.valueOf(Integer.parseInt(jsonobject.get("battery").getAsString())));
                } catch (Exception e1) {

                }
            }
        }
        if (jsonobject.has("deviceInfo")) {
            linkedhashmap.put("deviceInfo", jsonobject.get("deviceInfo").getAsString());
        }
        if (jsonobject.has("pi")) {
            linkedhashmap.put("pi", Integer.valueOf(jsonobject.get("pi").getAsInt()));
        }
        if (jsonobject.has("spo2")) {
            linkedhashmap.put("spo2", Integer.valueOf(jsonobject.get("spo2").getAsInt()));
        }
        if (jsonobject.has("pr")) {
            linkedhashmap.put("pr", Integer.valueOf(jsonobject.get("pr").getAsInt()));
        }
        if (jsonobject.has("steps")) {
            linkedhashmap.put("steps", Integer.valueOf(jsonobject.get("steps").getAsInt()));
        }
        if (jsonobject.has("chargingStatus")) {
            linkedhashmap.put("chargingStatus", Integer.valueOf(jsonobject.get("chargingStatus").getAsInt()));
        }
        if (jsonobject.has("accVectorSum")) {
            linkedhashmap.put("accVectorSum", Integer.valueOf(jsonobject.get("accVectorSum").getAsInt()));
        }
        if (jsonobject.has("fw")) {
            linkedhashmap.put("fw", jsonobject.get("fw").getAsString());
        }
        if (jsonobject.has("rssi")) {
            linkedhashmap.put("rssi", Integer.valueOf(jsonobject.get("rssi").getAsInt()));
        }
        if (jsonobject.has("displayTemp")) {
            linkedhashmap.put("displayTemp", jsonobject.get("displayTemp").getAsString());
        }
        if (jsonobject.has("rawTemp")) {
            linkedhashmap.put("rawTemp", jsonobject.get("rawTemp").getAsString());
        }
        if (jsonobject.has("sys")) {
            linkedhashmap.put("sys", Integer.valueOf(jsonobject.get("sys").getAsInt()));
        }
        if (jsonobject.has("dia")) {
            linkedhashmap.put("dia", Integer.valueOf(jsonobject.get("dia").getAsInt()));
        }
        if (jsonobject.has("arrhythmia")) {
            linkedhashmap.put("arrhythmia", Boolean.valueOf(jsonobject.get("arrhythmia").getAsBoolean()));
        }
        if (jsonobject.has("heartRate")) {
            linkedhashmap.put("heartRate", Integer.valueOf(jsonobject.get("heartRate").getAsInt()));
        }
        if (jsonobject.has("hsdValue")) {
            linkedhashmap.put("hsdValue", Boolean.valueOf(jsonobject.get("hsdValue").getAsBoolean()));
        }
        // An empty JSON object yields an empty map, never null.
        return linkedhashmap;
    }

}
