package com.yf.ymyk.ui.recovery.presenter

import io.reactivex.functions.Consumer

object MeasureECGErrorConsumer : Consumer<Throwable> {
    /**
     * Having an error consumer keeps a failed send from reaching the global error handler.
     */
    override fun accept(throwable: Throwable) {
        // Errors while sending ECG data are ignored.
    }
}
