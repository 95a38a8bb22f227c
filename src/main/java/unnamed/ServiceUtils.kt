/*
 * Builds the helpdesk chat intent for the literal service IM number and starts it from whatever
 * Context the caller passes.
 */
package unnamed

import android.content.Context
import com.hyphenate.helpdesk.easeui.util.IntentBuilder

/**
 * Opens the customer-service chat (the helpdesk IM account), as the other screens' service buttons do.
 */
object ServiceUtils {

    @JvmStatic
    fun contactService(context: Context) {
        context.startActivity(IntentBuilder(context).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build())
    }
}
