/*
 * Gson deserializer for Int that yields 0 instead of failing on empty or non-numeric strings: ""
 * gives 0, "7" gives 7, and "abc" gives 0.
 */
package com.cynovex.basemvp.http.convert

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * description :防空安全解析类
 */
class IntDefaultAdapter : JsonDeserializer<Int>{
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): Int {
        try {
            return if (TextUtils.isEmpty(json.asString)) {
                0
            } else json.asInt
        } catch (e: NumberFormatException) {
        }
        // Only a NumberFormatException falls through to here; other exceptions from asString
        // propagate.
        return 0
    }
}
