/*
 * A ConfirmOrderListener whose selection callback ignores all three options, shared through one
 * instance.
 */
package com.yf.ymyk.ui.order

import unnamed.ConfirmOrderListener

class EmptyConfirmOrderListener : ConfirmOrderListener {
    companion object {
        val instance = EmptyConfirmOrderListener()
    }

    override fun onSelectChanged(options1: Int, options2: Int, options3: Int) {

    }
}
