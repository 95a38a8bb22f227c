/*
 * Starts activities with extras and forwards a few UI calls to utility classes. @file:JvmName
 * makes Java see these functions as static methods of ActivityLaunch. Every launcher builds an
 * explicit Intent for the target class, runs the pairs through fillExtras and starts it from the
 * receiver. The Fragment versions use requireContext, which throws IllegalStateException if the
 * fragment is not attached.
 */
@file:JvmName("ActivityLaunch")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Puts each pair on the intent under its name, with the putExtra overload of the value's type; a
 * later pair overrides an earlier one of the same name, a null value is stored as a null String.
 */
fun Intent.fillExtras(args: List<Pair<String, Any?>>): Intent {
    for ((name, value) in args) {
        // Order matters here: a value takes the first branch whose type it matches. A subtype such
        // as Bundle, which is a Parcelable, is tested before its supertype. Serializable, which
        // many of the listed types also implement, comes last. A value that matches no branch
        // throws IllegalArgumentException.
        when (value) {
            // The cast selects the String overload, so the extra exists with a null value. A bare
            // null would be ambiguous between the putExtra overloads.
            null -> putExtra(name, null as String?)
            is Int -> putExtra(name, value)
            is Long -> putExtra(name, value)
            is CharSequence -> putExtra(name, value)
            is String -> putExtra(name, value)
            is Float -> putExtra(name, value)
            is Double -> putExtra(name, value)
            is Char -> putExtra(name, value)
            is Short -> putExtra(name, value)
            is Boolean -> putExtra(name, value)
            is Byte -> putExtra(name, value)
            is Bundle -> putExtra(name, value)
            is Parcelable -> putExtra(name, value)
            is IntArray -> putExtra(name, value)
            is LongArray -> putExtra(name, value)
            is FloatArray -> putExtra(name, value)
            is DoubleArray -> putExtra(name, value)
            is CharArray -> putExtra(name, value)
            is ShortArray -> putExtra(name, value)
            is BooleanArray -> putExtra(name, value)
            is ByteArray -> putExtra(name, value)
            is Array<*> -> when {
                // isArrayOf checks the array's runtime component type. An Array<Any> that holds
                // only strings therefore fails here and falls to the else branch, where it is
                // stored as a Serializable.
                value.isArrayOf<String>() -> putExtra(name, value as Array<String?>)
                value.isArrayOf<Parcelable>() -> putExtra(name, value as Array<Parcelable?>)
                value.isArrayOf<CharSequence>() -> putExtra(name, value as Array<CharSequence?>)
                else -> putExtra(name, value)
            }
            is Serializable -> putExtra(name, value)
            else -> throw IllegalArgumentException("Intent extra $name has wrong type ${value.javaClass.name}")
        }
    }
    // Returns the same intent, so the call can be passed straight into startActivity.
    return this
}

/**
 * reified T lets the target be written as a type argument. The inline body is expanded at each
 * call site.
 */
inline fun <reified T : Activity> Context.startActivity(args: List<Pair<String, Any?>>) {
    startActivity(Intent(this, T::class.java).fillExtras(args))
}

inline fun <reified T : Activity> Fragment.startActivity(args: List<Pair<String, Any?>>) {
    startActivity(Intent(requireContext(), T::class.java).fillExtras(args))
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, args: List<Pair<String, Any?>>) {
    startActivityForResult(Intent(this, T::class.java).fillExtras(args), requestCode)
}

/**
 * A non-reified form for callers that hold only a Class. Because requestCode follows the vararg,
 * Kotlin callers must pass it by name.
 */
fun Activity.startActivityForResult(target: Class<out Activity>, vararg args: Pair<String, Any?>, requestCode: Int) {
    startActivityForResult(Intent(this, target).fillExtras(args.toList()), requestCode)
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, args: List<Pair<String, Any?>>) {
    startActivityForResult(Intent(requireContext(), T::class.java).fillExtras(args), requestCode)
}

/**
 * launchActivity, launchActivityWithParams and navigationTo build the same intent as
 * startActivity. They differ only in taking the pairs as a vararg or as a list.
 */
inline fun <reified T : Activity> Fragment.launchActivity(vararg args: Pair<String, Any?>) {
    startActivity(Intent(requireContext(), T::class.java).fillExtras(args.toList()))
}

inline fun <reified T : Activity> Context.launchActivity(vararg args: Pair<String, Any?>) {
    startActivity(Intent(this, T::class.java).fillExtras(args.toList()))
}

inline fun <reified T : Activity> Fragment.launchActivityWithParams(args: List<Pair<String, Any?>>) {
    startActivity(Intent(requireContext(), T::class.java).fillExtras(args))
}

inline fun <reified T : Activity> Fragment.navigationTo(vararg args: Pair<String, Any?>) {
    startActivity(Intent(requireContext(), T::class.java).fillExtras(args.toList()))
}

/** True for a click that counts (see ClickFilter). */
fun View?.acceptFilter(): Boolean = ClickFilter.isValidClick(this)

fun dp2px(context: Context?, dp: Int): Int = DensityUtils.dp2px(context, dp)

fun dp2px(context: Context?, dp: Float): Int = DensityUtils.dp2px(context, dp)

fun showToast(context: Context?, msg: CharSequence?) = ToastUtils.showToast(context, msg)

@JvmName("showToastOn")
fun Context.showToast(msg: CharSequence?) = ToastUtils.showToast(this, msg)

/**
 * The Fragment variants differ only in name; each passes the fragment itself to ToastUtils.
 */
fun Fragment.showToast(msg: CharSequence?) = ToastUtils.showToast(this, msg)

fun Fragment.showToastShort(msg: CharSequence?) = ToastUtils.showToast(this, msg)

fun Fragment.toast(msg: CharSequence?) = ToastUtils.showToast(this, msg)

/** Pads the screen's title bar below the status bar (see ToolbarUtils.setTitleBar). */
fun Activity.setupToolbar(toolbar: View?) = ToolbarUtils.setTitleBar(this, toolbar)
