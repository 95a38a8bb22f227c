/*
 * Supplies a new MineModel on each call, and serves as a lazy initializer.
 */
package com.yf.ymyk.ui.main.mine

import unnamed.MineModel

object MineModelFactory : Function0<MineModel> {
    override fun invoke(): MineModel {
       return MineModel()
    }
}
