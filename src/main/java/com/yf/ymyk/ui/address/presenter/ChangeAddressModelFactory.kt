/*
 * Supplies a new ChangeAddressModel on each invocation, for lazy model creation.
 */
package com.yf.ymyk.ui.address.presenter

import unnamed.ChangeAddressModel

internal object ChangeAddressModelFactory : Function0<ChangeAddressModel> {
    override fun invoke(): ChangeAddressModel {
        return ChangeAddressModel()
    }
}
