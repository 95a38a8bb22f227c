/*
 * Converts Gson JSON trees into the typed values kept in measurement extras. parseMap walks an
 * object's entries, and for keys listed in DataType.sDataTypeMap it picks a converter by the
 * mapped class. For float, int and Motion arrays it calls the array helpers. Other keys fall back
 * to a nested "value" member or to the element's string form. Implementers such as the
 * deserializers inherit these methods and hold no state.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brirotro.sdk.model.Motion;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public interface DataSerializer {


    default float[] parseFloatJsonArray(JsonArray array, JsonDeserializationContext context) {
        float[] floats = new float[array.size()];
        int i = 0;
        for (JsonElement jsonElement : array) {
            floats[i++] = jsonElement.getAsFloat();
        }
        return floats;
    }

    /**
     * Only primitive elements are read, and the index moves on only for them, so skipped elements
     * leave zeros at the end: [1, [2], 3] gives {1, 3, 0}.
     */
    default int[] parseIntJsonArray(JsonArray array, JsonDeserializationContext context) {
        int[] ints = new int[array.size()];
        int i = 0;
        for (JsonElement jsonElement : array) {
            if (jsonElement.isJsonPrimitive()) {
                ints[i++] = jsonElement.getAsInt();
            }
        }
        return ints;
    }


    /**
     * The first three numbers of each inner array build one Motion, so an inner array shorter than
     * three throws. Elements that are not arrays are skipped and leave null slots at the end.
     */
    default Motion[] parseMotionJsonArray(JsonArray array, JsonDeserializationContext context) {
        Motion[] motions = new Motion[array.size()];
        int i = 0;
        for (JsonElement jsonElement : array) {
            if (jsonElement.isJsonArray()) {
                float[] parse = parseFloatJsonArray(jsonElement.getAsJsonArray(), context);
                Motion motion = new Motion(parse[0], parse[1], parse[2]);
                motions[i++] = motion;
            }
        }
        return motions;
    }

    default Map<String, Object> parseMap(JsonObject object, Type type, JsonDeserializationContext context) {
        Map<String, Object> map = new HashMap<>();
        for (Entry<String, JsonElement> entry : object.entrySet()) {
            Object value = null;
            String key = entry.getKey();

            // A listed type picks the conversion. A listed class with no branch here, such as
            // ETEResult, leaves value null and drops to the fallbacks below.
            if (DataType.sDataTypeMap.containsKey(key)) {
                Class aClass = DataType.sDataTypeMap.get(key);
                if (aClass == String.class) {
                    value = entry.getValue().getAsString();
                } else if (aClass == Long.class) {
                    value = entry.getValue().getAsLong();
                } else if (aClass == Float.class) {
                    value = entry.getValue().getAsFloat();
                } else if (aClass == Integer.class) {
                    value = entry.getValue().getAsInt();
                } else if (aClass == Boolean.class) {
                    value = entry.getValue().getAsBoolean();
                } else if (aClass == float[].class) {
                    float[] floats = parseFloatJsonArray(entry.getValue().getAsJsonArray(), context);
                    value = floats;
                } else if (aClass == int[].class) {
                    int[] ints = parseIntJsonArray(entry.getValue().getAsJsonArray(), context);
                    value = ints;
                } else if (aClass == Motion[].class) {
                    value = parseMotionJsonArray(entry.getValue().getAsJsonArray(), context);
                } else if (aClass == Date.class) {
                    value = context.deserialize(entry.getValue(), Date.class);
                }
            }

            // if has ["Value","Unit"]
            if (value == null) {
                JsonElement ele = entry.getValue();
                // An object with a "value" member keeps only that member as a string, so {"value":
                // 36.5, "unit": "C"} becomes "36.5".
                if (ele.isJsonObject()) {
                    JsonObject valueObj = ele.getAsJsonObject();
                    if (valueObj.has("value")) {
                        value = valueObj.get("value").getAsString();
                    }
                }
            }

            if (value == null) {
                // Everything else is stored in its string form, for example the number 12 as "12".
                value = entry.getValue().getAsString();
            }

            if (value == null) {
                value = entry.getValue();
            }

            // Results go into a HashMap, so the JSON key order is not kept.
            map.put(key, value);
        }
        return map;
    }


}
