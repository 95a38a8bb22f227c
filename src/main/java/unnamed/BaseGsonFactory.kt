/*
 * Connects one Gson instance to Retrofit. Request bodies are written as JSON, and response bodies
 * go to GsonResponseBodyConverter with the adapter for their declared type. Both converter methods
 * answer for every type and ignore annotations, so once this factory is added it claims every body
 * that reaches it.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gson converters for Retrofit: bodies are read through [GsonResponseBodyConverter] and written as JSON.
 */
class BaseGsonFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * The constructor is private, so instances come only from here, and the Gson passed in
         * serves every converter this factory hands out.
         */
        fun create(gson: Gson): BaseGsonFactory = BaseGsonFactory(gson)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        GsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody> {
        // The adapter is looked up once per declared type, when Retrofit builds the converter, not
        // on each call.
        val adapter = gson.getAdapter(TypeToken.get(type))
        // The cast lets the adapter accept the untyped value. The UTF-8 charset of the media type
        // decides how the JSON string becomes body bytes.
        return Converter<Any?, RequestBody> { value ->
            @Suppress("UNCHECKED_CAST")
            (adapter as com.google.gson.TypeAdapter<Any?>).toJson(value).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
