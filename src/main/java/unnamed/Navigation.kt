/*
 * openCustomService only hands the activity to ServiceHelper.open. @JvmStatic lets Java call it
 * without INSTANCE.
 */
package unnamed

import android.app.Activity

/**
 * Screen-to-screen jumps shared by several screens; openCustomService is the service icon's chat.
 */
object Navigation {
    @JvmStatic
    fun openCustomService(activity: Activity) = ServiceHelper.open(activity)
}
