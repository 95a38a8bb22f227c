package com.yf.ymyk.ui.main.mine

import kotlin.jvm.functions.Function0
import unnamed.MineModel

/**
 * Lazy initializer for the mine model; each invocation returns a new instance.
 */
object MineModelFactory : Function0<MineModel> {
    override fun invoke(): MineModel {
       return MineModel()
    }
}
