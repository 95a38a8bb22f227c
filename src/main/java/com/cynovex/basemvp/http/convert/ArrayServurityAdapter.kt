package com.cynovex.basemvp.http.convert

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Collections

/**
 * description :list防空安全解析类
 */
class ArrayServurityAdapter : JsonDeserializer<List<*>>{
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): List<*> {
        // Any non-array value, including an object or a primitive, yields an empty list instead of
        // a parse error.
        return if (json.isJsonArray) {
                // A fresh Gson parses the array without this adapter, so the element type comes
                // from type.
                Gson().fromJson(json, type)

        } else {
            Collections.emptyList<Any>()
        }
    }
}
