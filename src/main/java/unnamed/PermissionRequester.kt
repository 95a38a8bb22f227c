package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Observable

/**
 * Runtime permissions as an Observable: request gives one Permission for the whole set (granted
 * only when every one is granted), requestEach one Permission per name. Permissions not yet
 * granted are asked for from the system; the answer reflects the state at the time of the call.
 */
class PermissionRequester(private val activity: Activity) {

    fun request(vararg permissions: String): Observable<Permission> {
        val each = states(permissions)
        return Observable.just(
            Permission(
                permissions.joinToString(", "),
                each.all { it.granted },
                each.any { it.shouldShowRationale }
            )
        )
    }

    fun requestEach(vararg permissions: String): Observable<Permission> {
        return Observable.fromIterable(states(permissions))
    }

    private fun states(permissions: Array<out String>): List<Permission> {
        val result = permissions.map {
            Permission(
                it,
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED,
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            )
        }
        val missing = result.filter { !it.granted }.map { it.name }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
        }
        return result
    }
}
