package com.yf.ymyk.ui.recovery.presenter

import com.yf.ymyk.ui.recovery.model.RecoveryServiceModel

/**
 * Builds a fresh RecoveryServiceModel per call, serving as the presenter's lazy model initializer.
 */
object RecoveryServiceModelFactory : Function0<RecoveryServiceModel> {
    override fun invoke(): RecoveryServiceModel {
        return RecoveryServiceModel()
    }

}
