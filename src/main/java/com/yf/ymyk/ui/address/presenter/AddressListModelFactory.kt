/*
 * Supplies a new AddressListModel each time it is invoked, for lazy creation.
 */
package com.yf.ymyk.ui.address.presenter

import unnamed.AddressListModel

internal object AddressListModelFactory : Function0<AddressListModel> {
    override fun invoke(): AddressListModel {
        return AddressListModel()
    }
}
