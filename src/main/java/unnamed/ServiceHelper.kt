/*
 * Starts the helpdesk chat activity, built by the library's IntentBuilder for the service IM
 * number given as a literal.
 */
package unnamed

import android.app.Activity
import com.hyphenate.helpdesk.easeui.util.IntentBuilder

/**
 * Opens the customer-service chat (the helpdesk SDK's chat screen) from a screen's service icon.
 */
object ServiceHelper {
    @JvmStatic
    fun open(activity: Activity) {
        activity.startActivity(IntentBuilder(activity).setServiceIMNumber("SERVICE_IM_NUMBER").build())
    }
}
