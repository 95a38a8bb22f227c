/*
 * Forwards the result code of each watch-command write to a callback the caller registers.
 */
package com.yf.ymyk.ui.monitor.connect

import unnamed.IBleWriteResponse

/** Write answer of the watch commands this screen sends (0 = written); each code goes to the result callback. */
class SdkConfigFactory : IBleWriteResponse {
    /**
     * Null until setResultCallback runs; codes that arrive before that are dropped.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    fun setResultCallback(callback: (Int) -> Unit) {
        resultCallback = callback
    }

    override fun onResponse(code: Int) {
        resultCallback?.invoke(code)
    }
}
