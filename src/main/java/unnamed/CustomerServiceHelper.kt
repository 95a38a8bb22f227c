/*
 * Starts the helpdesk chat activity built by IntentBuilder for a fixed service IM number, from the
 * given context.
 */
package unnamed

import android.content.Context
import com.hyphenate.helpdesk.easeui.util.IntentBuilder

/**
 * 打开客服会话（环信客服），各页面右上角的客服图标都走这里。
 */
object CustomerServiceHelper {
    fun open(context: Context) {
        context.startActivity(IntentBuilder(context).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build())
    }
}
