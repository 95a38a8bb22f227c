/*
 * A chat client listener whose only callback, the 2.x migration notice, does nothing.
 */
package com.yf.ymyk.ui.main

import com.hyphenate.EMClientListener

object ClientMigrationListener : EMClientListener {

    override fun onMigrate2x(success: Boolean) {
    }
}
