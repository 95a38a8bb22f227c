/*
 * Gson deserializer for lists that turns any non-array JSON into an empty list instead of failing,
 * and parses array elements one by one.
 */
package com.cynovex.basemvp.http.convert

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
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
        // For {"a":1} or "x" the result is an empty immutable list; with a raw List type, [1,2]
        // comes out as [1.0, 2.0] through Gson's Object mapping.
        return if (json.isJsonArray) {
                // Each element is parsed through the context so the registered adapters apply;
                // the element type comes from type.
                val elementType = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
                json.asJsonArray.map {
                    // Without a context, a fresh default Gson parses each element, so custom
                    // adapters registered elsewhere do not apply.
                    if (context != null) context.deserialize<Any?>(it, elementType)
                    else Gson().fromJson<Any?>(it, elementType)
                }

        } else {
            Collections.emptyList<Any>()
        }
    }
}
