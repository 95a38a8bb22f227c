/*
 * A Kotlin property delegate that keeps one value in a single app-wide SharedPreferences file,
 * under the key given as name. Reads and writes choose a path from the runtime type of the default
 * or new value. Long, String, Int, Boolean and Float use the matching native accessor. Any other
 * value is Java-serialized and stored as a string. The companion holds the lazily opened
 * preferences and helpers that act on the whole file.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import com.cynovex.basemvp.base.MvpGlobalContextProvider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(val name: String, private val defaultValue: T) {

    companion object {

        //设备id
        const val DEVICE_ID_KEY = "device_id_local"
        //用户id
        const val USER_ID_KEY = "app_user_id"
        //token
        const val TOKEN_KEY = "token"

        const val PREFS_NAME = "local_app_pre"

        /**
         * Opened on first use, so the app context provider must be ready before any delegate or
         * helper is touched.
         */
        private val mPreference by lazy {
            MvpGlobalContextProvider.appContextOf
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
        fun clearAll() {
            // apply() commits in memory at once and writes to disk in the background.
            getPreferences().edit().clear().apply()
        }

        fun removeKey(key: String){
            getPreferences().edit().remove(key).apply()
        }

        fun containsKey(key: String): Boolean = getPreferences().contains(key)

        fun getAll2(): Map<String, *> = getPreferences().all

        fun getPreferences(): SharedPreferences = mPreference

    }

    private fun <A> serialize(value: A): String {
        val bos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(bos)
        oos.writeObject(value)
        // ISO-8859-1 maps each byte to exactly one char, so the bytes survive the round trip;
        // URL-encoding then yields plain text, and deserialize undoes both steps in reverse order.
        val res = bos.toString("ISO-8859-1")
        val serStr = URLEncoder.encode(res, "UTF-8")
        oos.close()
        bos.close()
        return serStr
    }

    @Suppress("UNCHECKED_CAST")
    private fun <A> deserialize(s: String): A {
        val redStr = URLDecoder.decode(s, "UTF-8")
        val byteData = redStr.toByteArray(Charset.forName("ISO-8859-1"))
        val bis = ByteArrayInputStream(byteData)
        val ois = ObjectInputStream(bis)
        val result = ois.readObject()
        ois.close()
        bis.close()
        return result as A
    }

    private fun readValue(name: String, default: T): T {
        val sharedPref = getPreferences()
        val res: Any = with(default) {
            // The branch is picked from the default's type, not the stored entry, so a key written
            // with another type makes the typed getter fail. For a missing key, the else path
            // deserializes the serialized default.
            when (this) {
                is Long -> sharedPref.getLong(name, this)
                is String -> sharedPref.getString(name, this)!!
                is Int -> sharedPref.getInt(name, this)
                is Boolean -> sharedPref.getBoolean(name, this)
                is Float -> sharedPref.getFloat(name, this)
                else -> deserialize<Any>(
                        sharedPref.getString(
                                name, serialize(default)
                        )!!
                )
            }
        }

        @Suppress("UNCHECKED_CAST")
        return res as T
    }

    @SuppressLint("CommitPrefEdits")
    private fun writeValue(name: String, value: T) {
        val sharedPref = getPreferences().edit()

        with(value) {
            // A null value matches no type test and goes through serialize.
            when (this) {
                is Long -> sharedPref.putLong(name, this)
                is String -> sharedPref.putString(name, this)
                is Int -> sharedPref.putInt(name, this)
                is Boolean -> sharedPref.putBoolean(name, this)
                is Float -> sharedPref.putFloat(name, this)
                else -> sharedPref.putString(name, serialize(value))
            }
        }.apply()
    }

    /**
     * thisRef and property are ignored, so delegates built with the same name share one entry.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
            readValue(name, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T){
        writeValue(name, value)
    }
}
