/*
 * A Gson deserializer for String fields. Primitives come back through asString, so 12 gives "12"
 * and true gives "true"; objects and arrays come back as their JSON text.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * 防空安全解析: a number or boolean where a String is expected is read as its text, an object or
 * array as its JSON.
 */
class StringDefaultAdapter : JsonDeserializer<String> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): String =
        if (json.isJsonPrimitive) json.asString else json.toString()
}
