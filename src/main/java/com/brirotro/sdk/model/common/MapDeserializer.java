/*
 * Lets Gson deserialize a JSON object straight into a typed extras map by handing it to the
 * inherited parseMap; any element that is not an object gives null.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class MapDeserializer implements JsonDeserializer<Map<String, Object>>, DataSerializer {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            return parseMap(json.getAsJsonObject(), typeOfT, context);
        }
        return null;
    }
}
