/*
 * Serializes any value, null included, to JSON through one shared Gson instance, also usable as an
 * extension.
 */
package unnamed

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}

fun Any?.toJson(): String = JsonUtils.toJson(this)
