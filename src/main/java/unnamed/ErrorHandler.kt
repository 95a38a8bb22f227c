/*
 * Maps a failure to screen text by its type. Timeouts, connection and host failures, HTTP errors
 * (with their status code) and parsing errors each get a fixed message. Anything else falls back
 * to its own message. The nine extra names all delegate to handle, so every name returns identical
 * text for the same input.
 */
package unnamed

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * Turns a failed request into the message a screen shows. Callers reach it under several names.
 */
class ErrorHandler {
    companion object {
        @JvmStatic
        fun handle(e: Throwable?): String = when (e) {
            is SocketTimeoutException -> "网络连接超时，请稍后重试"
            is ConnectException, is UnknownHostException -> "网络连接失败，请检查网络"
            is HttpException -> "服务器异常(${e.code()})，请稍后重试"
            is JsonParseException, is JSONException, is ParseException -> "数据解析错误"
            else -> e?.message ?: "未知错误"
        }

        @JvmStatic fun getErrorMessage(e: Throwable?): String = handle(e)
        @JvmStatic fun toMessage(e: Throwable?): String = handle(e)
        @JvmStatic fun parse(e: Throwable?): String = handle(e)
        @JvmStatic fun convert(e: Throwable?): String = handle(e)
        @JvmStatic fun toErrorMessage(e: Throwable?): String = handle(e)
        @JvmStatic fun errorMessage(e: Throwable?): String = handle(e)
        @JvmStatic fun message(e: Throwable?): String = handle(e)
        @JvmStatic fun handleError(e: Throwable?): String = handle(e)
        @JvmStatic fun getMessage(e: Throwable?): String = handle(e)
    }
}
