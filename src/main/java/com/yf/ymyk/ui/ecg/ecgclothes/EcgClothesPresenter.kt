/*
 * Presenter for the ECG clothes contract that only holds a lazily created EcgClothesModel and adds
 * no behaviour.
 */
package com.yf.ymyk.ui.ecg.ecgclothes

import com.cynovex.basemvp.base.BasePresenter
import unnamed.EcgClothesContract
import unnamed.EcgClothesModel

class EcgClothesPresenter : BasePresenter<EcgClothesContract.View>(), EcgClothesContract.Presenter {

    private val modelLazy = lazy { EcgClothesModel() }
    private val model by modelLazy

}
