/*
 * A reusable function object that returns a new ConfirmOrderConsumableAdapter each time it is
 * invoked.
 */
package com.yf.ymyk.ui.order

import com.yf.ymyk.adapter.ConfirmOrderConsumableAdapter

class ConsumableAdapterFactory : () -> ConfirmOrderConsumableAdapter {
    companion object {
        val instance = ConsumableAdapterFactory()
    }

    override fun invoke(): ConfirmOrderConsumableAdapter {
        return ConfirmOrderConsumableAdapter()
    }
}
