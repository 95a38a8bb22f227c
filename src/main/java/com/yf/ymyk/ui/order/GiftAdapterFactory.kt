/*
 * Shared function object creating a new ConfirmOrderGiftAdapter on every call.
 */
package com.yf.ymyk.ui.order

import com.yf.ymyk.adapter.ConfirmOrderGiftAdapter

class GiftAdapterFactory : () -> ConfirmOrderGiftAdapter {
    companion object {
        val instance = GiftAdapterFactory()
    }

    override fun invoke(): ConfirmOrderGiftAdapter {
        return ConfirmOrderGiftAdapter()
    }
}
