/*
 * Builds a SampleData from a Gson JSON object. It copies the identity fields, the time and the
 * device model when they are present, and turns the extras object into a typed map through the
 * parseMap default it inherits from DataSerializer.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import java.lang.reflect.Type;
import java.util.Map;

public class DataDeserializer implements JsonDeserializer<SampleData>, DataSerializer {

    @Override
    public SampleData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SampleData data = null;
        JsonObject jobject = null;
        // A null or JSON-null input returns null rather than an empty SampleData; a non-object
        // element makes getAsJsonObject throw.
        if (json != null && !json.isJsonNull()) {
            jobject = json.getAsJsonObject();

            if (jobject != null && !jobject.isJsonNull()) {

                data = new SampleData();

                // Absent keys leave the matching fields of the new SampleData untouched, so
                // missing data is not an error.
                if (jobject.has("id")) {
                    long id = jobject.get("id").getAsLong();
                    data.id = id;
                }
                if (jobject.has("deviceID")) {
                    String deviceID = jobject.get("deviceID").getAsString();
                    data.deviceID = deviceID;
                }
                if (jobject.has("deviceSN")) {
                    String deviceSN = jobject.get("deviceSN").getAsString();
                    data.deviceSN = deviceSN;
                }
                if (jobject.has("deviceName")) {
                    String deviceName = jobject.get("deviceName").getAsString();
                    data.deviceName = deviceName;
                }

                if (jobject.has("deviceModel")) {
                    // The device model goes back through Gson's context, so whatever adapter is
                    // registered for DeviceModel decides how it is read.
                    DeviceModel model = context.deserialize(jobject.get("deviceModel"), DeviceModel.class);
                    data.deviceModel = model;
                }

                if (jobject.has("time")) {
                    data.time = jobject.get("time").getAsLong();
                }

                if (jobject.has("extras")) {
                    JsonElement extrasEle = jobject.get("extras");
                    // Extras that are not a JSON object are ignored, and the extras field keeps
                    // its initial value.
                    if (extrasEle.isJsonObject()) {
                        Map<String, Object> extrasMap = parseMap(extrasEle.getAsJsonObject(), typeOfT, context);
                        data.extras = extrasMap;
                    }
                }

            }
        }

        return data;
    }
}
